/*
 * Installs MglCryptoFilter as a servlet filter over every request path when
 * mgl.api-decrypt.enabled is true. The filter is built once from the bound MglApiDecryptProperties
 * and placed first in the filter order, so it sees each incoming request before other registered
 * filters, and the registration is reported on standard output and the log.
 */
package tech.solnonia.boot.mvc.encrypt.config;

import jakarta.servlet.DispatcherType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.core.Ordered;

import tech.solnonia.boot.config.properties.MglApiDecryptProperties;
import tech.solnonia.boot.mvc.encrypt.filter.MglCryptoFilter;
import tech.solnonia.expand.EnableMGLSpringUtils;

/**
 * Unless the property is exactly "true", including when it is absent, neither the properties
 * binding nor the filter bean is created.
 */
@AutoConfiguration
@EnableConfigurationProperties(MglApiDecryptProperties.class)
@ConditionalOnProperty(value = "mgl.api-decrypt.enabled", havingValue = "true")
@EnableMGLSpringUtils
public class MGLApiDecryptAutoConfiguration {

   private final Logger logger = LoggerFactory.getLogger(MGLApiDecryptAutoConfiguration.class);

   @Bean
   public FilterRegistrationBean<MglCryptoFilter> cryptoFilterRegistration(MglApiDecryptProperties properties) {
      FilterRegistrationBean<MglCryptoFilter> registration = new FilterRegistrationBean<>();
      // Only the initial REQUEST dispatch runs the filter; forward, include, error and async
      // dispatches skip it.
      registration.setDispatcherTypes(DispatcherType.REQUEST);
      registration.setFilter(new MglCryptoFilter(properties));
      registration.addUrlPatterns("/*");
      registration.setName("mglCryptoFilter");
      // The highest precedence places this filter ahead of other registered filters, so it sees
      // each request before them.
      registration.setOrder(Ordered.HIGHEST_PRECEDENCE);
      System.out.println("ApiDecrypt ---------------------------------------------------- ok");
      logger.info("ApiDecrypt --> cryptoFilterRegistration");
      return registration;
   }

}
