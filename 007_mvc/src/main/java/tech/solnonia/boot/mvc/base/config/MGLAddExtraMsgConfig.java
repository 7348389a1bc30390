/*
 * Registers MglWebInterceptor with Spring MVC so that it runs around handled requests; this
 * configuration only activates when WebMvcConfigurer is on the classpath.
 */
package tech.solnonia.boot.mvc.base.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import tech.solnonia.boot.mvc.intercepter.MglWebInterceptor;

@ConditionalOnClass(WebMvcConfigurer.class)
@Component
public class MGLAddExtraMsgConfig implements WebMvcConfigurer {

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // No path patterns are set, so the interceptor covers all paths.
    registry.addInterceptor(new MglWebInterceptor());
  }

}
