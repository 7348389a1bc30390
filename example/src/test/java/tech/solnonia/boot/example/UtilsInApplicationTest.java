/*
 * Runs the example under the dev profile and checks the static environment helpers, a bean/map
 * round trip on a record, and the download headers that DownloadController sets.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import tech.solnonia.boot.utils.MGL_EnvUtils;
import tech.solnonia.boot.utils.bean.Jackson3BeanMapConverter;

/**
 * The utilities that read the started application: profile dev active.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("dev")
class UtilsInApplicationTest extends WebTestSupport {

    /**
     * An int and a String component, so the round trip checks both a number and a text value.
     */
    public record Point(int x, String label) {
    }

    @Test
    void envUtilsReadTheActiveProfile() {
        // The static helpers read the profile set by @ActiveProfiles from the started application,
        // with no context passed in.
        assertThat(MGL_EnvUtils.isDev()).isTrue();
        assertThat(MGL_EnvUtils.isProd()).isFalse();
        assertThat(MGL_EnvUtils.getCurrentEnvironment()).isEqualTo("dev");
    }

    @Test
    void jackson3ConverterTurnsBeansIntoMapsAndBack() {
        Jackson3BeanMapConverter converter = new Jackson3BeanMapConverter();
        // Map equality ignores entry order; the int component must come back as Integer 3 for the
        // maps to match.
        assertThat(converter.beanToMap(new Point(3, "a"))).isEqualTo(Map.of("x", 3, "label", "a"));
        assertThat(converter.mapToBean(Map.of("x", 4, "label", "b"), Point.class)).isEqualTo(new Point(4, "b"));
    }

    @Test
    void baseRestControllerSetsDownloadHeaders() throws Exception {
        HttpResponse<String> response = get("/download");
        // The space in "report 1.txt" must arrive percent-encoded as %20 inside the quoted
        // filename.
        assertThat(response.headers().firstValue("Content-Disposition")).hasValue("attachment; filename=\"report%201.txt\"");
        // 6 is the byte count of "report", which the controller passes as the length.
        assertThat(response.headers().firstValue("Content-Length")).hasValue("6");
        assertThat(response.headers().firstValue("Access-Control-Expose-Headers")).hasValue("Content-Disposition");
        assertThat(response.body()).isEqualTo("report");
    }
}
