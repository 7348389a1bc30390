/*
 * Starts the example with websocket on and every STOMP path and prefix changed by property. The
 * test connects at /stomp, round-trips a message through the custom prefixes, reads the user
 * prefix off the resolver bean, and checks that an application ChannelInterceptor bean saw the
 * client's frames. COMMANDS is shared between the interceptor bean and the test thread.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.user.DefaultUserDestinationResolver;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.test.context.TestPropertySource;

/**
 * The STOMP set-up follows WebSocketProperties, and an application's ChannelInterceptor is used.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = {"websocket.enabled=true",
        "mgl.config.websocket.path=/stomp",
        "mgl.config.websocket.destination-prefix=/bc",
        "mgl.config.websocket.application-destination-prefixes=/in",
        "mgl.config.websocket.user-destination-prefix=/me"})
class WebSocketCustomTest extends WebTestSupport {

    // Static so the nested configuration can reach it without injection; copy-on-write because the
    // interceptor adds on messaging threads while the test thread reads. It is never cleared, so
    // it keeps every command seen for the life of the class.
    static final List<String> COMMANDS = new CopyOnWriteArrayList<>();

    // A nested @TestConfiguration adds this bean to the test's context next to the application's
    // own configuration.
    @TestConfiguration
    static class Interceptor {

        @Bean
        ChannelInterceptor recordingInterceptor() {
            return new ChannelInterceptor() {
                @Override
                public Message<?> preSend(Message<?> message, MessageChannel channel) {
                    // String.valueOf records a message without a STOMP command as the text "null"
                    // instead of failing.
                    COMMANDS.add(String.valueOf(StompHeaderAccessor.wrap(message).getCommand()));
                    // Returning the message unchanged lets it go on; a null return from preSend
                    // would stop the send.
                    return message;
                }
            };
        }
    }

    @Autowired
    DefaultUserDestinationResolver userDestinationResolver;

    @Test
    void prefixesAndPathFollowTheProperties() throws Exception {
        StompSession session = WebSocketTest.connect("ws://localhost:" + port + "/stomp");
        // The subscription is the @SendTo target of echoCustom, and /in plus /echo-custom reaches
        // its @MessageMapping, so "hi" comes back as "custom hi".
        assertThat(WebSocketTest.exchange(session, "/bc/x", String.class, "/in/echo-custom", "hi")).isEqualTo("custom hi");
        session.disconnect();

        // The configured "/me" is read back with a trailing slash added.
        assertThat(userDestinationResolver.getDestinationPrefix()).isEqualTo("/me/");
        // contains, not containsExactly, because other frames such as DISCONNECT or commandless
        // messages may also be recorded.
        assertThat(COMMANDS).contains("CONNECT", "SUBSCRIBE", "SEND");
    }
}
