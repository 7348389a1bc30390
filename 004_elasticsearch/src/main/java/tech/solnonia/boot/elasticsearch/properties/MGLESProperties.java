/*
 * Binds spring.elasticsearch.* onto Spring Boot's ElasticsearchProperties and adds an enabled flag
 * and a certificate block.
 */
package tech.solnonia.boot.elasticsearch.properties;

import org.springframework.boot.elasticsearch.autoconfigure.ElasticsearchProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Component
@Primary
@ConfigurationProperties(prefix = "spring.elasticsearch")
public class MGLESProperties extends ElasticsearchProperties {

	/**
	 * Bound from the same key that the client configuration's condition checks.
	 */
	private boolean enabled;
	
	/**
	 * Stays null when no cert settings are given, and then no custom SSL context is built.
	 */
	private MGLCert cert;


	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public MGLCert getCert() {
		return cert;
	}

	public void setCert(MGLCert cert) {
		this.cert = cert;
	}
}
