/*
 * Starts the example with only websocket.enabled set, so default paths apply, and talks STOMP to
 * /ws. The tests check an echo round trip, that WebSocketSessionHolder holds one key while
 * connected and none after disconnect, and that a handler exception comes back as a failure map.
 * connect and exchange are static so WebSocketCustomTest reuses them.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.messaging.converter.CompositeMessageConverter;
import org.springframework.messaging.converter.JacksonJsonMessageConverter;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.test.context.TestPropertySource;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import tech.solnonia.boot.websocket.holder.WebSocketSessionHolder;

/**
 * A STOMP client against the started application, with only websocket.enabled set.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = "websocket.enabled=true")
class WebSocketTest extends WebTestSupport {

    /**
     * Opens a STOMP session and blocks up to 10 seconds for it; a timeout or refused connection
     * throws out of the test.
     */
    static StompSession connect(String url) throws Exception {
        WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
        // CompositeMessageConverter tries its converters in order, so String payloads go through
        // the string converter and Map payloads are read as JSON by Jackson.
        client.setMessageConverter(new CompositeMessageConverter(List.of(new StringMessageConverter(), new JacksonJsonMessageConverter())));
        // The empty adapter ignores session events, so a server-side error shows up only as a null
        // answer from exchange.
        return client.connectAsync(url, new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
    }

    /**
     * Subscribes, then sends until the first message arrives: the subscription may be taken in
     * after the first send.
     */
    static Object exchange(StompSession session, String subscription, Class<?> type, String destination, String text)
            throws Exception {
        // Filled on the client's receiving thread, drained by poll on the test thread.
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        session.subscribe(subscription, new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                // The payload type is the class the caller named, which picks String or Map
                // conversion in the composite converter.
                return type;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                received.add(payload);
            }
        });
        // Up to 20 sends with 500 ms waits, about 10 seconds in all; echoes of the repeated sends
        // that arrive later stay in the queue and are dropped.
        for (int attempt = 0; attempt < 20; attempt++) {
            session.send(destination, text);
            Object payload = received.poll(500, TimeUnit.MILLISECONDS);
            if (payload != null) {
                return payload;
            }
        }
        // Nothing arrived in any attempt, so the caller's assertion then fails on null.
        return null;
    }

    @Test
    void clientReceivesTheEchoAndItsSessionIsHeldWhileConnected() throws Exception {
        StompSession session = connect("ws://localhost:" + port + "/ws");
        assertThat(exchange(session, "/topic/x", String.class, "/app/echo", "hi")).isEqualTo("hi");
        // Exactly one key while this one session is open.
        assertThat(WebSocketSessionHolder.getAllKeys()).hasSize(1);

        session.disconnect();
        // Removal after disconnect happens asynchronously, so the test polls up to 50 times 100
        // ms, about 5 seconds, before asserting.
        for (int i = 0; i < 50 && !WebSocketSessionHolder.getAllKeys().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertThat(WebSocketSessionHolder.getAllKeys()).isEmpty();
    }

    @Test
    void exceptionsAreAnsweredWithAFailedResponse() throws Exception {
        StompSession session = connect("ws://localhost:" + port + "/ws");
        // boom has no @SendTo, so the reply goes to Spring's default destination, /topic plus the
        // mapped /boom; Map.class makes Jackson read the JSON answer.
        Object answer = exchange(session, "/topic/boom", Map.class, "/app/boom", "now");
        assertThat(answer).isInstanceOf(Map.class);
        // The code must be the integer 500, not the string, and the message the fixed failure
        // text.
        assertThat(((Map<?, ?>) answer).get("r_code")).isEqualTo(500);
        assertThat(((Map<?, ?>) answer).get("r_msg")).isEqualTo("操作失败");
        session.disconnect();
    }
}
