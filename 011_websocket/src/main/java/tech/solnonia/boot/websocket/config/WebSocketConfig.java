/*
 * Sets up Spring STOMP messaging over WebSocket when the property websocket.enabled is "true",
 * binding WebSocketProperties and importing the two message exception advices. Spring calls the
 * configurer callbacks, which read the properties and the optional collaborators stored by the
 * setters: broker and application prefixes, the STOMP endpoint with its origins, handshake handler
 * and interceptor, transport limits with a decorator factory, and one channel interceptor on both
 * client channels. Most prefix and path settings fall back to fixed defaults when unset.
 */
package tech.solnonia.boot.websocket.config;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;
import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.StompWebSocketEndpointRegistration;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketTransportRegistration;
import org.springframework.web.socket.handler.WebSocketHandlerDecoratorFactory;
import org.springframework.web.socket.server.HandshakeInterceptor;
import org.springframework.web.socket.server.support.AbstractHandshakeHandler;

import tech.solnonia.boot.websocket.config.properties.WebSocketProperties;
import tech.solnonia.boot.websocket.exception.WebSocketControllerException;
import tech.solnonia.boot.websocket.exception.WebSocketRestControllerException;
import tech.solnonia.boot.websocket.handler.MGLWebSocketHandlerDecoratorFactoryHandler;
import tech.solnonia.core.utils.MGL_JsonUtils;
import tech.solnonia.core.utils.MGL_ObjectUtils;
import tech.solnonia.core.utils.MGL_StringUtils;

/**
 * Active only when websocket.enabled equals "true"; with the property absent, the whole
 * configuration is skipped.
 */
@AutoConfiguration
@ConditionalOnProperty(value = "websocket.enabled", havingValue = "true")
@EnableConfigurationProperties({WebSocketProperties.class})
@Import({WebSocketControllerException.class, WebSocketRestControllerException.class})
@EnableWebSocket
@EnableWebSocketMessageBroker
// WebSocketMessageBrokerConfigurer is the STOMP approach
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {


    // Set through the @Autowired setters below, not through the constructor; all but the
    // properties are optional.
    private WebSocketProperties webSocketProperties;
    // These stay null when no bean of the type exists, because their setters use required = false,
    // so each callback checks for null before using them.
    private HandshakeInterceptor handshakeInterceptor;
    private ChannelInterceptor channelInterceptor;
    private AbstractHandshakeHandler defaultHandshakeHandler;
    private WebSocketHandlerDecoratorFactory webSocketHandlerDecoratorFactory;


    // Required: the configure callbacks dereference webSocketProperties without a null check.
    @Autowired
    public void setWebSocketProperties(WebSocketProperties webSocketProperties) {
        this.webSocketProperties = webSocketProperties;
    }

    /**
     * must enableSimpleBroker
     */
    @Override
    public void configureMessageBroker(MessageBrokerRegistry config) {
        // Used when MGL_ObjectUtils.isNull reports the configured prefixes as null; the in-memory
        // simple broker then serves destinations starting with /topic or /queue.
        String[] defaultDestinations = {"/topic", "/queue"};
        config.enableSimpleBroker(MGL_ObjectUtils.isNull(webSocketProperties.getDestinationPrefix()) ?
                defaultDestinations : webSocketProperties.getDestinationPrefix());

        // Client SENDs to these prefixes go to @MessageMapping methods with the prefix stripped,
        // e.g. /app/chat maps to "/chat".
        String[] defaultAppDestinations = {"/app", "/api"};
        config.setApplicationDestinationPrefixes(MGL_ObjectUtils.isNull(webSocketProperties.getApplicationDestinationPrefixes()) ?
                defaultAppDestinations : webSocketProperties.getApplicationDestinationPrefixes());

        // isBlank rather than a null check, so an empty or whitespace prefix also falls back to
        // "/user".
        config.setUserDestinationPrefix(MGL_StringUtils.isBlank(webSocketProperties.getUserDestinationPrefix()) ?
                "/user" : webSocketProperties.getUserDestinationPrefix());

    }


    @Autowired(required = false)
    public void setDefaultHandshakeHandler(AbstractHandshakeHandler defaultHandshakeHandler) {
        this.defaultHandshakeHandler = defaultHandshakeHandler;
    }

    @Autowired(required = false)
    public void setChannelInterceptor(ChannelInterceptor channelInterceptor) {
        this.channelInterceptor = channelInterceptor;
    }

    @Autowired(required = false)
    public void setHandshakeInterceptor(HandshakeInterceptor handshakeInterceptor) {
        this.handshakeInterceptor = handshakeInterceptor;
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {

        // The path falls back to "/ws" when blank; allowed origins are passed through as
        // configured, with no default.
        StompWebSocketEndpointRegistration stompWebSocketEndpointRegistration = registry.addEndpoint(MGL_StringUtils.isBlank(webSocketProperties.getPath()) ?
                        "/ws" : webSocketProperties.getPath())
                .setAllowedOrigins(webSocketProperties.getAllowedOrigins());

        //* optional
        if (defaultHandshakeHandler != null) {
            // Replaces Spring's default handshake handler only when such a bean exists.
            System.out.println("defaultHandshakeHandler: " + defaultHandshakeHandler.getClass().getSimpleName());
            stompWebSocketEndpointRegistration.setHandshakeHandler(defaultHandshakeHandler);
        }

        //* optional
        if (handshakeInterceptor != null) {
            // Runs around the HTTP upgrade, before the STOMP session begins.
            System.out.println("handshakeInterceptor: " + handshakeInterceptor.getClass().getSimpleName());
            stompWebSocketEndpointRegistration.addInterceptors(handshakeInterceptor);
        }

        // Prints every property as JSON to standard output each time endpoints are registered.
        System.out.println("WebSocketConfig--------------------------------------ok = " + MGL_JsonUtils.obj2JSONString(webSocketProperties));

    }

    @Autowired(required = false)
    public void setWebSocketHandlerDecoratorFactory(WebSocketHandlerDecoratorFactory webSocketHandlerDecoratorFactory) {
        this.webSocketHandlerDecoratorFactory = webSocketHandlerDecoratorFactory;
    }

    @Override
    public void configureWebSocketTransport(WebSocketTransportRegistration registry) {
        // Limits: 20 000 ms per send, 8 192 bytes per inbound message (8 * 1024) and 524 288 bytes
        // of buffered outbound data (512 * 1024).
        registry.setSendTimeLimit(20 * 1000)
                .setMessageSizeLimit(8 * 1024)
                .setSendBufferSizeLimit(512 * 1024);
        // requireNonNullElseGet creates a new MGLWebSocketHandlerDecoratorFactoryHandler only when
        // no factory bean was injected.
        registry.addDecoratorFactory(Objects.requireNonNullElseGet(webSocketHandlerDecoratorFactory, MGLWebSocketHandlerDecoratorFactoryHandler::new));
    }


    @Override
    public void configureClientInboundChannel(@NotNull ChannelRegistration registration) {
        // The same interceptor instance is also registered on the outbound channel, so it sees
        // messages in both directions.
        if (channelInterceptor != null) {
            System.out.println("channelInterceptor: " + channelInterceptor.getClass().getName());
            registration.interceptors(channelInterceptor);
        }
    }

    @Override
    public void configureClientOutboundChannel(@NotNull ChannelRegistration registration) {
        if (channelInterceptor != null) {
            System.out.println("configureClientOutboundChannel: " + channelInterceptor.getClass().getName());
            registration.interceptors(channelInterceptor);
        }
    }

}
