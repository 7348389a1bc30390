/*
 * Boots the whole example on a random port and checks, through the application context and one
 * HTTP call, which starter beans were registered and which were left out.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.core.env.Environment;

import tech.solnonia.boot.exception.GlobalRestExceptionAdvice;
import tech.solnonia.boot.exception.MGLGlobalRestExceptionAdvice;
import tech.solnonia.boot.exception.MGLJavaGlobalRestExceptionAdvice;
import tech.solnonia.boot.mvc.base.config.MGLRestResponseAdvice;
import tech.solnonia.boot.mvc.base.config.RestResponseAdvice;
import tech.solnonia.boot.mvc.i18n.MGLI18nLocaleResolver;

/**
 * The example starts with every part and the auto-configurations are active.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StarterStartTest extends WebTestSupport {

    @Autowired
    ApplicationContext context;

    @Autowired
    Environment environment;

    @Test
    void autoConfigurationsAreActive() throws Exception {
        // hasSize(1) rather than isNotEmpty fails on a duplicate registration as well as on a
        // missing one.
        assertThat(context.getBeansOfType(MGLGlobalRestExceptionAdvice.class)).hasSize(1);
        assertThat(context.getBeansOfType(MGLJavaGlobalRestExceptionAdvice.class)).hasSize(1);
        assertThat(context.getBeansOfType(MGLRestResponseAdvice.class)).hasSize(1);
        // Looked up by the bean name localeResolver, the name Spring MVC's DispatcherServlet
        // resolves the locale resolver by.
        assertThat(context.getBean("localeResolver")).isInstanceOf(MGLI18nLocaleResolver.class);
        // getBeansOfType also counts subtypes, so these pass only if no bean, the MGL advices
        // included, is of the plain advice types.
        assertThat(context.getBeansOfType(GlobalRestExceptionAdvice.class)).isEmpty();
        assertThat(context.getBeansOfType(RestResponseAdvice.class)).isEmpty();
        // No bean under this name may exist, so the crypto filter is not registered in this
        // default setup.
        assertThat(context.containsBean("cryptoFilterRegistration")).isFalse();
        // The property is read back as text, so the expected value is the string "false".
        assertThat(environment.getProperty("management.health.elasticsearch.enabled")).isEqualTo("false");

        // /error answers 404 here and must still carry the X-Powered-By header, so the header is
        // added to this answer too.
        HttpResponse<String> error = get("/error");
        assertThat(error.statusCode()).isEqualTo(404);
        assertThat(error.headers().firstValue("X-Powered-By")).hasValue("mgl");
    }
}
