/*
 * Checks the problem responses for plain Java exceptions thrown by /throw/java/{kind}.
 * assertProblem fetches one kind and compares its status and detail. Without debug, most kinds
 * answer GENERIC, while argument and timeout keep fixed texts. The nested WithDebug class expects
 * each exception's own message, with a prefix on the null pointer. An IO exception answers 500
 * with an empty body.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

/**
 * MGLJavaGlobalRestExceptionAdvice in a running application: the exceptions that
 * MGLGlobalRestExceptionAdvice has no handler for.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JavaGlobalRestExceptionAdviceTest extends WebTestSupport {

    static final String GENERIC = GlobalRestExceptionAdviceTest.GENERIC;

    /**
     * as(kind) labels both assertions, so a failure message names the kind that broke.
     */
    private void assertProblem(String kind, int status, String detail) throws Exception {
        HttpResponse<String> response = get("/throw/java/" + kind);
        assertThat(response.statusCode()).as(kind).isEqualTo(status);
        assertThat(json(response).get("detail").asString()).as(kind).isEqualTo(detail);
    }

    @Test
    void eachJavaExceptionHasItsStatusAndText() throws Exception {
        assertProblem("argument", 400, "参数错误");
        assertProblem("state", 500, GENERIC);
        assertProblem("npe", 500, GENERIC);
        assertProblem("sql", 500, GENERIC);
        assertProblem("timeout", 408, "请求超时，请稍后重试");
        // runtime and checked answer 400, unlike state, npe and sql, which answer 500.
        assertProblem("runtime", 400, GENERIC);
        assertProblem("checked", 400, GENERIC);
    }

    @Test
    void ioExceptionAnswers500WithoutBody() throws Exception {
        // Unlike the other kinds, the body must be empty, so it is not parsed as JSON.
        HttpResponse<String> response = get("/throw/java/io");
        assertThat(response.statusCode()).isEqualTo(500);
        assertThat(response.body()).isEmpty();
    }

    @Test
    void missingParameterIsAServletException() throws Exception {
        // A missing required parameter answers with the envelope and its full message, even
        // without debug.
        assertThat(json(get("/throw/param")).get("r_msg").asString())
                .isEqualTo("Required request parameter 'number' for method parameter type int is not present");
    }

    @Nested
    @TestPropertySource(properties = "mgl.app.debug=true")
    class WithDebug {

        @Test
        void eachShowsItsOwnMessage() throws Exception {
            assertProblem("argument", 400, "bad argument");
            assertProblem("state", 500, "bad state");
            assertProblem("npe", 500, "空指针异常: no value");
            assertProblem("sql", 500, "bad sql");
            assertProblem("timeout", 408, "too slow");
            assertProblem("runtime", 400, "unsupported");
            assertProblem("checked", 400, "checked");
        }
    }
}
