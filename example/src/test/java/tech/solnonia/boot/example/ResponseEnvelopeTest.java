/*
 * Checks how MGLRestResponseAdvice wraps handler results in the running application, and how the
 * static Response factories behave. Objects go into r_data, lists and arrays into r_rows, and
 * pages into r_page, alongside r_code, r_status, s_code and a numeric timestamp. Some bodies are
 * sent as they are: ready Responses, strings, bytes, problem details, ResponseEntity values, the
 * type named in mgl.mvc.skip-return-types, and exception bodies. The nested Disabled class runs
 * with mgl.app.enabled-return-unique=false and expects no wrapping at all.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.exception.GlobalException;
import tools.jackson.databind.JsonNode;

/**
 * MGLRestResponseAdvice wraps handler results in Response, in a running application.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = "mgl.mvc.skip-return-types=Skipped")
class ResponseEnvelopeTest extends WebTestSupport {

    @Test
    void objectsListsAndPagesAreWrapped() throws Exception {
        HttpResponse<String> object = get("/envelope/object");
        assertThat(object.statusCode()).isEqualTo(200);
        JsonNode body = json(object);
        assertThat(body.get("r_code").asInt()).isEqualTo(200);
        assertThat(body.get("r_status").asBoolean()).isTrue();
        assertThat(body.get("s_code").asInt()).isEqualTo(200);
        assertThat(body.get("timestamp").isNumber()).isTrue();
        assertThat(body.at("/r_data/name").asString()).isEqualTo("one");

        assertThat(json(get("/envelope/list")).at("/r_rows/1/name").asString()).isEqualTo("two");
        assertThat(json(get("/envelope/array")).at("/r_rows/0/name").asString()).isEqualTo("one");

        // A page result is nested under r_page with its records, total, page number and page size.
        JsonNode page = json(get("/envelope/page")).get("r_page");
        assertThat(page.at("/records/0/name").asString()).isEqualTo("one");
        assertThat(page.get("total").asLong()).isEqualTo(42);
        assertThat(page.get("pageNo").asInt()).isEqualTo(2);
        assertThat(page.get("pageSize").asInt()).isEqualTo(1);

        // A null result is still wrapped and carries the default success message.
        assertThat(json(get("/envelope/null")).get("r_msg").asString()).isEqualTo("操作成功");
    }

    @Test
    void builtResponsesAndRawBodiesPassThrough() throws Exception {
        HttpResponse<String> response = get("/envelope/response");
        // A Response built by the handler keeps its own status, 201, and its message.
        assertThat(response.statusCode()).isEqualTo(201);
        assertThat(json(response).get("r_msg").asString()).isEqualTo("made");

        assertThat(get("/envelope/string").body()).isEqualTo("plain");
        assertThat(get("/envelope/bytes").body()).isEqualTo("raw");

        HttpResponse<String> problem = get("/envelope/problem");
        assertThat(problem.statusCode()).isEqualTo(409);
        assertThat(json(problem).get("detail").asString()).isEqualTo("conflict");

        HttpResponse<String> entity = get("/envelope/entity");
        assertThat(entity.statusCode()).isEqualTo(202);
        assertThat(entity.body()).isEqualTo("{\"name\":\"one\"}");

        // Skipped is named in mgl.mvc.skip-return-types, so its object is serialized bare.
        assertThat(get("/envelope/skipped").body()).isEqualTo("{\"name\":\"one\"}");
    }

    @Test
    void exceptionBodiesAreNotWrapped() throws Exception {
        // Exception answers keep their own shape, and no r_data is added.
        assertThat(json(get("/throw/global/409")).has("r_data")).isFalse();
        JsonNode biz = json(get("/throw/biz?msg=x"));
        assertThat(biz.get("r_code").asInt()).isEqualTo(500);
        assertThat(biz.has("r_data")).isFalse();
    }

    @Nested
    @TestPropertySource(properties = "mgl.app.enabled-return-unique=false")
    class Disabled {

        @Test
        void bodiesAreLeftUnwrapped() throws Exception {
            assertThat(get("/envelope/object").body()).isEqualTo("{\"name\":\"one\"}");
        }
    }

    @Test
    void factoriesSetCodeStatusAndPlace() {
        assertThat(Response.ok().getR_code()).isEqualTo(200);
        assertThat(Response.failed().isR_status()).isFalse();
        assertThat(Response.warn("careful").getR_code()).isEqualTo(601);
        // result(int) gives 200 for a count of 3 and 500 for 0. result(boolean) maps true and
        // false the same way.
        assertThat(Response.result(3).getR_code()).isEqualTo(200);
        assertThat(Response.result(0).getR_code()).isEqualTo(500);
        assertThat(Response.result(true).isR_status()).isTrue();
        assertThat(Response.result(false).getR_code()).isEqualTo(500);
        // With a message, result(0, "none") still reports success, unlike result(0).
        assertThat(Response.result(0, "none").isR_status()).isTrue();

        // The three-argument result puts a List or an array in r_rows and any other value in
        // r_data. A code of 500 sets r_status to false.
        Response<Object> rows = Response.result(200, "ok", List.of(1, 2));
        assertThat(rows.getR_rows()).isEqualTo(List.of(1, 2));
        assertThat(rows.getR_data()).isNull();
        Response<Object> array = Response.result(500, "no", new int[]{1});
        assertThat(array.getR_rows()).isInstanceOf(int[].class);
        assertThat(array.isR_status()).isFalse();
        Response<Object> data = Response.result(200, "ok", "value");
        assertThat(data.getR_data()).isEqualTo("value");
        assertThat(data.getR_rows()).isNull();
    }

    @Test
    void failedMsgThrowsCode601() {
        // failedMsg does not return a failed Response; it throws GlobalException with code 601.
        assertThat(assertThrows(GlobalException.class, () -> Response.failedMsg("x")).getCode()).isEqualTo(601);
    }
}
