package tech.solnonia.boot.config.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties("mgl.config.websocket")
@Component("MglWebsocketProperties")
public class WebsocketProperties {

    /**
     * Default comes from the top-level allow-origins key, else localhost. A set
     * mgl.config.websocket.allowed-origins is bound afterwards and wins.
     */
    @Value("${allow-origins:localhost}")
    private String allowedOrigins;

    public String getAllowedOrigins() {
        return allowedOrigins;
    }

    public void setAllowedOrigins(String allowedOrigins) {
        this.allowedOrigins = allowedOrigins;
    }
}
