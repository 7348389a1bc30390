package tech.solnonia.boot.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Hibernate settings of the starter; nothing reads one yet.
 */
@ConfigurationProperties("mgl.hibernate")
public class HibernateProperties {
}
