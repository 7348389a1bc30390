package tech.solnonia.boot.config.properties.custom;

/**
 * Parent of the starter's mail properties; it adds no settings of its own.
 */
public class MailCustomProperties {
}
