/*
 * STOMP handlers: /echo sends the text back to /topic/x, /echo-custom prefixes "custom " and sends
 * to /bc/x, and /boom always throws.
 */
package tech.solnonia.boot.example.web;

import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.SendTo;
import org.springframework.stereotype.Controller;

/**
 * STOMP handlers of the application.
 */
@Controller
public class StompController {

    @MessageMapping("/echo")
    @SendTo("/topic/x")
    public String echo(String text) {
        return text;
    }

    @MessageMapping("/echo-custom")
    @SendTo("/bc/x")
    public String echoCustom(String text) {
        return "custom " + text;
    }

    @MessageMapping("/boom")
    public String boom(String text) {
        // Never returns, so only exception handling can produce an answer for this destination.
        throw new IllegalStateException("boom " + text);
    }
}
