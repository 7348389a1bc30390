/*
 * Contract for any type that can report a URL as a string.
 */
package tech.solnonia.boot.config.types;

public interface FdsTypes {
    String getUrl();
}
