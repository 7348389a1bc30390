/*
 * Echo handlers under /crypto, some marked @MGLApiEncrypt and some not, plus a counter that shows
 * whether the guarded handler was reached.
 */
package tech.solnonia.boot.example.web;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.annotation.encrypt.MGLApiEncrypt;

/**
 * Handlers behind the API decrypt/encrypt filter.
 */
@RestController
@RequestMapping("/crypto")
public class CryptoController {

    /**
     * Static and atomic so tests can read across request threads whether /guarded ran; nothing
     * here resets it.
     */
    public static final AtomicInteger GUARDED_CALLS = new AtomicInteger();

    public record Payload(String name, int age) {
    }

    @PostMapping("/plain")
    public Payload plain(@RequestBody Payload payload) {
        return payload;
    }

    /**
     * response = true: the answer is marked for encryption as well as the request.
     */
    @MGLApiEncrypt(response = true)
    @PostMapping("/secret")
    public Payload secret(@RequestBody Payload payload) {
        return payload;
    }

    /**
     * response defaults to false, so only the request body is marked.
     */
    @MGLApiEncrypt
    @PostMapping("/guarded")
    public Payload guarded(@RequestBody Payload payload) {
        // Incremented only when the handler body runs, so a request stopped earlier leaves the
        // count unchanged.
        GUARDED_CALLS.incrementAndGet();
        return payload;
    }

    @GetMapping("/plain")
    public String hello() {
        return "hello";
    }

    /**
     * consumes text/plain makes Spring MVC answer 415 for other content types before the handler
     * runs.
     */
    @PostMapping(value = "/text", consumes = "text/plain")
    public String text(@RequestBody String text) {
        return text;
    }
}
