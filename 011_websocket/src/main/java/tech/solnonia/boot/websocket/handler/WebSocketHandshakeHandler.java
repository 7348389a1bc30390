/*
 * Handshake handler that logs the request URI and the handshake attributes at info level, then
 * reports every handshake as not completed. It never writes to the response and never uses the
 * WebSocket handler it receives.
 */
package tech.solnonia.boot.websocket.handler;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeFailureException;
import org.springframework.web.socket.server.HandshakeHandler;

public class WebSocketHandshakeHandler implements HandshakeHandler {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public boolean doHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler, Map<String, Object> attributes) throws HandshakeFailureException {
        logger.info("WebSocketHandshakeHandler:doHandshake {} {}", request.getURI(), attributes);
        // false is returned whatever the request holds.
        return false;
    }
}
