/*
 * Shared string constants for the websocket module, including ping and pong literals.
 */
package tech.solnonia.boot.websocket.constant;

public interface WebSocketConstants {

    String LOGIN_USER_KEY = "loginUser";
    String WEB_SOCKET_TOPIC = "global:websocket";
    String PING = "ping";
    String PONG = "pong";
}
