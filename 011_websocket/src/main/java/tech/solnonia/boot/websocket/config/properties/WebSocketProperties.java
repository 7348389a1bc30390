/*
 * Holds the STOMP websocket settings bound from mgl.config.websocket: allowed origins, broker and
 * application destination prefixes, the user prefix and the endpoint path. Only allowedOrigins
 * receives a value of its own here. The other fields stay null until configured, so the fallbacks
 * named in their comments must be applied by whatever reads them. The class is also declared a
 * component named MglWebsocketProperties.
 */
package tech.solnonia.boot.websocket.config.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties("mgl.config.websocket")
@Component("MglWebsocketProperties")
public class WebSocketProperties {

    /**
     * First filled from the top-level allow-origins key, falling back to localhost. A bound
     * mgl.config.websocket.allowed-origins value then overwrites it. It holds one string, not a
     * list.
     */
    @Value("${allow-origins:localhost}")
    private String allowedOrigins;

    /**
     * Broker destination prefixes; null keeps "/topic" and "/queue".
     */
    private String[] destinationPrefix;

    /**
     * Prefixes routed to @MessageMapping methods; null keeps "/app" and "/api".
     */
    private String[] applicationDestinationPrefixes;

    /**
     * Blank keeps "/user".
     */
    private String userDestinationPrefix;

    /**
     * The STOMP endpoint; blank keeps "/ws".
     */
    private String path;

    /**
     * The array itself is returned, not a copy, so a caller that changes its elements changes this
     * bean's state.
     */
    public String[] getDestinationPrefix() {
        return destinationPrefix;
    }

    public void setDestinationPrefix(String[] destinationPrefix) {
        this.destinationPrefix = destinationPrefix;
    }

    public String[] getApplicationDestinationPrefixes() {
        return applicationDestinationPrefixes;
    }

    public void setApplicationDestinationPrefixes(String[] applicationDestinationPrefixes) {
        this.applicationDestinationPrefixes = applicationDestinationPrefixes;
    }

    public String getUserDestinationPrefix() {
        return userDestinationPrefix;
    }

    public void setUserDestinationPrefix(String userDestinationPrefix) {
        this.userDestinationPrefix = userDestinationPrefix;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAllowedOrigins() {
        return allowedOrigins;
    }

    public void setAllowedOrigins(String allowedOrigins) {
        this.allowedOrigins = allowedOrigins;
    }
}
