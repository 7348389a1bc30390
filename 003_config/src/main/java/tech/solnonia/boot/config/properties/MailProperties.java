package tech.solnonia.boot.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import tech.solnonia.boot.config.properties.custom.MailCustomProperties;

/**
 * Provide default MailProperties for application
 */
@Component
@ConfigurationProperties(prefix = "mgl.mail")
public class MailProperties extends MailCustomProperties {
	
	
}
