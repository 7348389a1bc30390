/*
 * Empty class, with no fields or methods to bind.
 */
package tech.solnonia.boot.elasticsearch.properties;

public class MGLAnalyzer {
}
