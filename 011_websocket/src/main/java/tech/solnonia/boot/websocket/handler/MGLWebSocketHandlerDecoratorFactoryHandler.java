/*
 * Wraps every WebSocket handler so that each session is entered in WebSocketSessionHolder under
 * its id when it opens and removed when it closes. The holder is updated before the wrapped
 * handler is called in both cases.
 */
package tech.solnonia.boot.websocket.handler;

import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.WebSocketHandlerDecorator;
import org.springframework.web.socket.handler.WebSocketHandlerDecoratorFactory;

import tech.solnonia.boot.websocket.holder.WebSocketSessionHolder;

/**
 * Keeps every open session in WebSocketSessionHolder under its id, from open to close.
 */
public class MGLWebSocketHandlerDecoratorFactoryHandler implements WebSocketHandlerDecoratorFactory {

    @Override
    public WebSocketHandler decorate(WebSocketHandler handler) {
        return new WebSocketHandlerDecorator(handler) {
            @Override
            public void afterConnectionEstablished(WebSocketSession session) throws Exception {
                // Because the session is registered before the delegate runs, it can already be
                // found by id while the delegate handles the opening.
                WebSocketSessionHolder.add(session.getId(), session);
                super.afterConnectionEstablished(session);
            }

            @Override
            public void afterConnectionClosed(WebSocketSession session, CloseStatus closeStatus) throws Exception {
                // Because it is removed first, lookups stop finding a closed session even if the
                // delegate's close handling throws.
                WebSocketSessionHolder.remove(session.getId());
                super.afterConnectionClosed(session, closeStatus);
            }
        };
    }
}
