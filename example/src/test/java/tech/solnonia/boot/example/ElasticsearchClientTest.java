/*
 * Starts a plain HTTP server and an HTTPS server on loopback at random ports. Both answer a
 * request without Authorization with a 401 and a Basic challenge; otherwise they record the header
 * and answer 200. Each test builds a context from the two auto-configurations, takes the
 * mglEsClient RestClient and checks that a request carries exactly the configured credentials. The
 * HTTPS cases cover fetching the server certificate into a PEM file, reusing that file and
 * host-name checking, and the last case covers the switches and the failure on empty URIs. The
 * servers live for the whole class.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.elasticsearch.client.Request;
import org.elasticsearch.client.RestClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import tech.solnonia.boot.elasticsearch.config.EsConfiguration;
import tech.solnonia.boot.elasticsearch.config.MGLElasticSearchConfiguration;

/**
 * The Elasticsearch client against plain HTTP and HTTPS servers on loopback that ask for Basic
 * credentials and record what they receive.
 */
class ElasticsearchClientTest {

    /**
     * A thread-safe list is used because server handler threads add to it while the test thread
     * reads it.
     */
    static final List<String> AUTHORIZATIONS = new CopyOnWriteArrayList<>();
    /**
     * The exact header value expected for the username and password that requestSucceeds
     * configures.
     */
    static final String CREDENTIALS = "Basic " + Base64.getEncoder().encodeToString("elastic:changeme".getBytes(StandardCharsets.UTF_8));

    /**
     * The field is static so that the class-level setup can write the keystore here before any
     * test runs.
     */
    @TempDir
    static Path dir;

    static HttpServer http;
    static HttpsServer https;

    /**
     * Each run builds and closes its own context containing only these two auto-configurations,
     * plus the properties given to that run.
     */
    final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(MGLElasticSearchConfiguration.class, EsConfiguration.class));

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which the tests later read through getAddress.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", exchange -> {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                // Only requests that carry credentials are recorded, so an unauthenticated first
                // attempt leaves no trace and containsExactly sees just the accepted header.
                if (authorization == null) {
                    exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
                    // A length of -1 sends the status with no response body.
                    exchange.sendResponseHeaders(401, -1);
                } else {
                    AUTHORIZATIONS.add(authorization);
                    exchange.sendResponseHeaders(200, -1);
                }
                exchange.close();
            });
            server.start();
        }
    }

    /**
     * Creates a self-signed RSA key with the JDK's keytool, valid for two days, with CN=localhost
     * but a SAN naming only 127.0.0.1. Host-name checks go by the SAN, which the last HTTPS check
     * relies on.
     */
    static SSLContext serverContext() throws Exception {
        Path keyStore = dir.resolve("server.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1",
                "-validity", "2", "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", "secret")
                .inheritIO().start();
        // Fails early if keytool did not exit cleanly, before the file is read.
        assertThat(keytool.waitFor()).isZero();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are supplied, since the server just presents its certificate; the
        // other two arguments fall back to defaults.
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    @AfterAll
    static void stop() {
        // stop(0) shuts each server down at once, without waiting for open exchanges.
        http.stop(0);
        https.stop(0);
    }

    /**
     * Clears the record first so containsExactly sees only this run's requests; the extra
     * properties are added on top of the switch and the credentials.
     */
    private void requestSucceeds(String... properties) {
        AUTHORIZATIONS.clear();
        runner.withPropertyValues("spring.elasticsearch.enabled=true", "spring.elasticsearch.username=elastic",
                "spring.elasticsearch.password=changeme").withPropertyValues(properties).run(context -> {
            // The client is looked up by the bean name the configuration gives it.
            RestClient client = context.getBean("mglEsClient", RestClient.class);
            assertThat(client.performRequest(new Request("GET", "/")).getStatusLine().getStatusCode()).isEqualTo(200);
            assertThat(AUTHORIZATIONS).containsExactly(CREDENTIALS);
        });
    }

    @Test
    void clientSendsBasicCredentialsToTheConfiguredHost() {
        requestSucceeds("spring.elasticsearch.uris=http://127.0.0.1:" + http.getAddress().getPort());
    }

    @Test
    void clientTrustsTheDownloadedOrGivenCertificateForItsHostOnly() throws Exception {
        Path pem = dir.resolve("es.pem");
        String uri = "spring.elasticsearch.uris=https://127.0.0.1:" + https.getAddress().getPort();
        // With download on and no file yet, the certificate is fetched from the first URI and
        // written to this path as PEM.
        requestSucceeds(uri, "spring.elasticsearch.cert.path=" + pem, "spring.elasticsearch.cert.download=true");
        assertThat(Files.readString(pem)).startsWith("-----BEGIN CERTIFICATE-----");
        // The same file now works on its own, without download.
        requestSucceeds(uri, "spring.elasticsearch.cert.path=" + pem);

        // a certificate already on disk is kept, not fetched again
        Files.setLastModifiedTime(pem, FileTime.fromMillis(0));
        // The file's modification time was set to 0 just before; had the file been fetched again
        // the time would have changed, so 0 afterwards proves it was reused.
        requestSucceeds(uri, "spring.elasticsearch.cert.path=" + pem, "spring.elasticsearch.cert.download=true");
        assertThat(Files.getLastModifiedTime(pem).toMillis()).isZero();

        // the certificate names 127.0.0.1, not localhost
        runner.withPropertyValues("spring.elasticsearch.enabled=true", "spring.elasticsearch.cert.path=" + pem,
                "spring.elasticsearch.uris=https://localhost:" + https.getAddress().getPort()).run(context ->
                assertThatThrownBy(() -> context.getBean("mglEsClient", RestClient.class).performRequest(new Request("GET", "/")))
                        .hasMessageContaining("does not match the certificate"));
    }

    @Test
    void clientNeedsUrisAndTheSwitch() {
        // With the switch on but an empty uris value, startup fails with this root cause.
        runner.withPropertyValues("spring.elasticsearch.enabled=true", "spring.elasticsearch.uris=")
                .run(context -> assertThat(context).getFailure().rootCause().hasMessage("No elasticsearch uris configured"));
        // Without spring.elasticsearch.enabled there is no client bean, and EsConfiguration is
        // absent as well.
        runner.run(context -> assertThat(context).doesNotHaveBean("mglEsClient").doesNotHaveBean(EsConfiguration.class));
        // EsConfiguration depends on mgl.es.enable rather than on the client switch.
        runner.withPropertyValues("mgl.es.enable=true").run(context -> assertThat(context).hasSingleBean(EsConfiguration.class));
    }
}
