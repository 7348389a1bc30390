/*
 * Drives the throw endpoints over HTTP and checks how the exception advice turns each failure into
 * a status and a body. Two body shapes appear: problem details, whose text is in detail, and the
 * envelope with r_code, r_status and r_msg. With debug off, thrown messages are replaced by
 * GENERIC unless the request marks the exception important. The nested WithDebug class runs with
 * mgl.app.debug=true and expects the thrown messages instead. Request-level failures each get
 * their own text: type mismatch, unreadable JSON, validation, binding, wrong method and oversized
 * upload.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

import tools.jackson.databind.JsonNode;

/**
 * MGLGlobalRestExceptionAdvice in a running application.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GlobalRestExceptionAdviceTest extends WebTestSupport {

    /**
     * Text that stands in for a hidden exception message; JavaGlobalRestExceptionAdviceTest reuses
     * it.
     */
    static final String GENERIC = "系统错误,请联系技术支持";

    @Test
    void globalExceptionAnswersItsCodeWithTheGenericTextUnlessImportant() throws Exception {
        // The path segment becomes the response status, here 409, while the message stays hidden.
        HttpResponse<String> hidden = get("/throw/global/409");
        assertThat(hidden.statusCode()).isEqualTo(409);
        assertThat(json(hidden).get("detail").asString()).isEqualTo(GENERIC);

        HttpResponse<String> shown = get("/throw/global/409?important=true");
        assertThat(shown.statusCode()).isEqualTo(409);
        assertThat(json(shown).get("detail").asString()).isEqualTo("global failed");
    }

    @Test
    void bizExceptionAnswersAFailedResponseWithTheGenericText() throws Exception {
        // A biz exception answers with the envelope, r_code 500 and r_status false, and the msg
        // value secret must not appear.
        JsonNode body = json(get("/throw/biz?msg=secret"));
        assertThat(body.get("r_code").asInt()).isEqualTo(500);
        assertThat(body.get("r_status").asBoolean()).isFalse();
        assertThat(body.get("r_msg").asString()).isEqualTo(GENERIC);
    }

    @Test
    void importantBizExceptionResolvesABracedKeyInTheRequestLocale() throws Exception {
        // %7B and %7D are URL-encoded braces, so msg arrives as {user.missing}, a message key
        // resolved in the request locale. Under en it gives the English text. Under fr the
        // expected text is the one ending in (default).
        String braced = "/throw/biz?important=true&msg=%7Buser.missing%7D";
        assertThat(message(request(braced).header("Accept-Language", "en"))).isEqualTo("user is missing");
        assertThat(message(request(braced).header("Accept-Language", "fr"))).isEqualTo("user is missing (default)");
        // With key=true but an unknown key, the key itself comes back. A plain msg without braces
        // comes back unchanged.
        assertThat(message(request("/throw/biz?important=true&key=true&msg=no.such.key"))).isEqualTo("no.such.key");
        assertThat(message(request("/throw/biz?important=true&msg=plain"))).isEqualTo("plain");
    }

    /**
     * Sends the request and returns r_msg from the envelope body.
     */
    private String message(HttpRequest.Builder request) throws Exception {
        return json(send(request)).get("r_msg").asString();
    }

    @Test
    void notFoundExceptionAnswers404() throws Exception {
        // /error has no handler here, so it answers 404 as application/problem+json with the
        // generic detail.
        HttpResponse<String> response = get("/error");
        assertThat(response.statusCode()).isEqualTo(404);
        assertThat(response.headers().firstValue("Content-Type")).hasValue("application/problem+json");
        assertThat(json(response).get("detail").asString()).isEqualTo(GENERIC);
    }

    @Test
    void requestErrorsAreAnsweredByTheirHandlers() throws Exception {
        // A non-numeric value for an int parameter gives a message that names the parameter, the
        // required type and the input.
        assertThat(json(get("/throw/param?number=abc")).get("r_msg").asString())
                .isEqualTo("请求参数类型不匹配，参数[number]要求类型为：'int'，但输入值为：'abc'");

        // A body that is not valid JSON answers r_code 400 with a fixed prefix before the parser's
        // detail.
        JsonNode unreadable = json(postJson("/throw/valid", "{not json"));
        assertThat(unreadable.get("r_code").asInt()).isEqualTo(400);
        assertThat(unreadable.get("r_msg").asString()).startsWith("请求参数格式错误：");

        assertThat(json(postJson("/throw/valid", "{\"name\":\"\"}")).get("r_msg").asString()).isEqualTo("name is required");
        assertThat(json(get("/throw/bind")).get("r_msg").asString()).isEqualTo("first error, second error");
        assertThat(json(send(request("/throw/param").DELETE())).get("r_msg").asString())
                .isEqualTo("Request method 'DELETE' is not supported");

        // Builds a multipart body by hand, with every line ending in CRLF. It holds one 4096-byte
        // file part between boundary lines and is expected to go over the upload limit, which
        // answers 400 with a fixed detail.
        String boundary = "b0undary";
        String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"big.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + "x".repeat(4096) + "\r\n--" + boundary + "--\r\n";
        HttpResponse<String> upload = send(request("/throw/upload")
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(part)));
        assertThat(upload.statusCode()).isEqualTo(400);
        assertThat(json(upload).get("detail").asString()).isEqualTo("上传文件大小超出最大限制，请检查文件大小");
    }

    /**
     * Runs with mgl.app.debug=true, so each exception shows its own message, and /error shows a
     * specific not-found text instead of GENERIC.
     */
    @Nested
    @TestPropertySource(properties = "mgl.app.debug=true")
    class WithDebug {

        @Test
        void exceptionsShowTheirOwnMessages() throws Exception {
            assertThat(json(get("/throw/global/409")).get("detail").asString()).isEqualTo("global failed");
            assertThat(json(get("/throw/biz?msg=secret")).get("r_msg").asString()).isEqualTo("secret");
            // With key=true, msg is a bare key without braces, resolved under en.
            assertThat(json(send(request("/throw/biz?key=true&msg=user.missing").header("Accept-Language", "en")))
                    .get("r_msg").asString()).isEqualTo("user is missing");
            assertThat(json(get("/error")).get("detail").asString()).isEqualTo("奇怪，未找到您访问的链接！");
        }
    }
}
