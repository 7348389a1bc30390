/*
 * Binds the mgl.security settings: an enable flag that starts as true, and a global salt string.
 */
package tech.solnonia.boot.config.properties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "mgl.security")
@ConditionalOnProperty(name = "mgl.security.enabled", havingValue = "true", matchIfMissing = true)
public class MGLSecurityProperties {

    /**
     * 是否启用
     */
    private Boolean enabled = true;
    /**
     * Stays null unless mgl.security.global-salt is configured, because nothing here supplies a
     * default.
     */
    private String globalSalt;

    public String getGlobalSalt() {
        return globalSalt;
    }

    public void setGlobalSalt(String globalSalt) {
        this.globalSalt = globalSalt;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
