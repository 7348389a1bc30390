/*
 * Binds the mgl.mail settings: the global on/off switch, the default strategy name and the named
 * clients.
 */
package tech.solnonia.boot.telegram.mail.constant;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "mgl.mail")
public class _MailProperties {

    /**
     * Defaults to off. While this is false, MGL_MailSender throws on every send, and
     * _MailConfiguration loads only when the property is "true".
     */
    private boolean enabled = false;

    /**
     * Defaults to "SPRING", which selects the Spring strategy unless a message sets its own
     * sendBy.
     */
    private String defaultBy = _MailBy.SPRING.name();

    /**
     * Has no default and stays null when no clients are configured, a case _MailConfiguration
     * tolerates.
     */
    private Map<String, _MailClientProperties> clients;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDefaultBy() {
        return defaultBy;
    }

    public void setDefaultBy(String defaultBy) {
        this.defaultBy = defaultBy;
    }

    public Map<String, _MailClientProperties> getClients() {
        return clients;
    }

    public void setClients(Map<String, _MailClientProperties> clients) {
        this.clients = clients;
    }

}
