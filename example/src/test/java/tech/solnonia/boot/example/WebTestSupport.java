/*
 * Base for the random-port tests: builds requests to localhost on the port Spring injects, sends
 * them with one JDK HttpClient per test instance, and returns bodies as strings or JSON trees.
 */
package tech.solnonia.boot.example;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.springframework.beans.factory.annotation.Value;

import tools.jackson.databind.JsonNode;
import tools.jackson.databind.json.JsonMapper;

/**
 * A client of the started example on its random port.
 */
public abstract class WebTestSupport {

    /**
     * One default mapper shared by all tests, used only to read answers.
     */
    protected static final JsonMapper JSON = JsonMapper.builder().build();

    private final HttpClient client = HttpClient.newHttpClient();

    protected HttpClient client() {
        return client;
    }

    /**
     * Spring sets local.server.port once the server has started; request() depends on it, so
     * requests are built inside test methods.
     */
    @Value("${local.server.port}")
    protected int port;

    protected HttpRequest.Builder request(String path) {
        // The path is appended as is: it must start with "/" and be already encoded, since
        // URI.create rejects illegal characters such as a raw space.
        return HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
    }

    protected HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        // Error statuses are returned, not thrown, so tests check statusCode themselves.
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    protected HttpResponse<String> get(String path) throws Exception {
        return send(request(path));
    }

    protected HttpResponse<String> postJson(String path, String json) throws Exception {
        // Sets the JSON content type explicitly; the string is sent unchanged.
        return send(request(path).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    protected static JsonNode json(HttpResponse<String> response) {
        // readTree throws when the body is not JSON.
        return JSON.readTree(response.body());
    }
}
