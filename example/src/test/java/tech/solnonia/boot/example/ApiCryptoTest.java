/*
 * Runs the whole application on a random port with the decrypt/encrypt filter switched on and
 * keyed with a fresh 2048-bit RSA pair, then acts as the client. The client RSA-encrypts an AES
 * key into the X-Api-Key header and AES-encrypts the JSON body, in either ECB or CBC form. The
 * tests check four things: the controller receives plain JSON, annotated handlers answer with a
 * body the client can decrypt using the key from the response header, requests with bad or missing
 * keys stop before the controller, and GET and non-JSON requests pass through unchanged.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import tech.solnonia.boot.example.web.CryptoController;
import tools.jackson.databind.JsonNode;

/**
 * The client's side of the API decrypt/encrypt filter, done with javax.crypto.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class ApiCryptoTest extends WebTestSupport {

    static final String HEADER = "X-Api-Key";
    /**
     * The pair is generated once per class load; both the registered properties and the client
     * helpers read it, so the server and the test share one pair.
     */
    static final KeyPair KEYS = keyPair();
    static final String JSON_BODY = "{\"name\":\"ann\",\"age\":7}";

    static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This runs before the context starts, so the filter is configured with this run's keys. The
     * values are the Base64 forms of the X.509 public-key and PKCS#8 private-key encodings.
     */
    @DynamicPropertySource
    static void crypto(DynamicPropertyRegistry registry) {
        registry.add("mgl.api-decrypt.enabled", () -> "true");
        registry.add("mgl.api-decrypt.header-key", () -> HEADER);
        registry.add("mgl.api-decrypt.algorithm", () -> "RSA/ECB/PKCS1Padding");
        registry.add("mgl.api-decrypt.private-key", () -> Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded()));
        registry.add("mgl.api-decrypt.public-key", () -> Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
    }

    static String rsa(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEYS.getPublic());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A null iv selects ECB, which takes no IV; otherwise CBC uses the UTF-8 bytes of iv, which
     * must be 16 long. The UTF-8 bytes of the key string form the AES key, so 16 ASCII characters
     * give AES-128.
     */
    static String aes(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, spec);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    HttpResponse<String> postEncrypted(String path, String header, String body) throws Exception {
        return send(request(path).header("Content-Type", "application/json").header(HEADER, header)
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    @Test
    void encryptedBodiesReachTheControllerAsPlainJson() throws Exception {
        String key = "0123456789abcdef";
        JsonNode ecb = json(postEncrypted("/crypto/plain", rsa(key), aes(JSON_BODY, key, null)));
        assertThat(ecb.at("/r_data/name").asString()).isEqualTo("ann");
        assertThat(ecb.at("/r_data/age").asInt()).isEqualTo(7);

        String iv = "fedcba9876543210";
        // In the CBC form the header carries key and IV joined by $IV$, and the body is a JSON
        // string literal holding the Base64 ciphertext; the assertion shows the filter accepts
        // both.
        JsonNode cbc = json(postEncrypted("/crypto/plain", rsa(key + "$IV$" + iv), "\"" + aes(JSON_BODY, key, iv) + "\""));
        assertThat(cbc.at("/r_data/name").asString()).isEqualTo("ann");
    }

    @Test
    void annotatedHandlersAnswerEncrypted() throws Exception {
        String key = "abcdef0123456789";
        HttpResponse<String> response = postEncrypted("/crypto/secret", rsa(key), aes(JSON_BODY, key, null));
        // The exposed-header list must name the key header, or browser scripts could not read it.
        assertThat(response.headers().firstValue("Access-Control-Expose-Headers")).hasValue(HEADER);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
        // The server's response key arrives RSA-encrypted with the public key, so the private key
        // recovers it; its bytes serve directly as the AES key in ECB mode.
        byte[] responseKey = rsa.doFinal(Base64.getDecoder().decode(response.headers().firstValue(HEADER).orElseThrow()));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(responseKey, "AES"));
        String plain = new String(aes.doFinal(Base64.getDecoder().decode(response.body())), StandardCharsets.UTF_8);

        // The decrypted text is the usual response envelope, carrying r_code and r_data.
        JsonNode body = JSON.readTree(plain);
        assertThat(body.get("r_code").asInt()).isEqualTo(200);
        assertThat(body.at("/r_data/name").asString()).isEqualTo("ann");
    }

    @Test
    void missingOrBadKeysNeverReachTheController(CapturedOutput output) throws Exception {
        // Comparing the call count before and after proves neither request reached the handler,
        // whatever error status the filter chose.
        int before = CryptoController.GUARDED_CALLS.get();
        assertThat(postJson("/crypto/guarded", JSON_BODY).statusCode()).isGreaterThanOrEqualTo(400);
        // Neither the header nor the body was made by the rsa and aes helpers, so decryption must
        // fail.
        assertThat(postEncrypted("/crypto/guarded", "bm90IGEga2V5", "x").statusCode()).isGreaterThanOrEqualTo(400);
        assertThat(CryptoController.GUARDED_CALLS.get()).isEqualTo(before);
        // Each failure must leave its own text in the captured log output.
        assertThat(output).contains("没有访问权限").contains("api decrypt error");
    }

    @Test
    void getsAndNonJsonBodiesPassThrough() throws Exception {
        // The header value here is not a valid key, yet both requests succeed, which shows that
        // neither a GET nor a text/plain body is decrypted.
        assertThat(send(request("/crypto/plain").header(HEADER, "ignored")).body()).isEqualTo("hello");
        HttpResponse<String> text = send(request("/crypto/text").header("Content-Type", "text/plain").header(HEADER, "ignored")
                .POST(HttpRequest.BodyPublishers.ofString("as is")));
        assertThat(text.body()).isEqualTo("as is");
    }
}
