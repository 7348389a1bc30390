/*
 * Declares an empty class that has only the default constructor.
 */
package tech.solnonia.boot.common.config;

public class MGLCommon {
}
