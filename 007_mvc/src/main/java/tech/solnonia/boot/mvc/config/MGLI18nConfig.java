/*
 * Registers MGLI18nLocaleResolver as the localeResolver bean, ordered before Spring MVC's
 * auto-configuration so its conditional default resolver backs off, and prints a line when the
 * bean is created.
 */
package tech.solnonia.boot.mvc.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.webmvc.autoconfigure.WebMvcAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.web.servlet.LocaleResolver;

import tech.solnonia.boot.mvc.i18n.MGLI18nLocaleResolver;

@AutoConfiguration(before = WebMvcAutoConfiguration.class)
public class MGLI18nConfig {
   @Bean
   public LocaleResolver localeResolver() {
      System.out.println("i18n localeResolver successfully ~");
      return new MGLI18nLocaleResolver();
   }
}
