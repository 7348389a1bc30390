/*
 * Scans the mvc package for components, but only when AbsController, BaseController and Spring's
 * RestController can all be found on the classpath.
 */
package tech.solnonia.boot.spring.boot.autoconfigure;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.bind.annotation.RestController;

import tech.solnonia.boot.mvc.base.controller.AbsController;
import tech.solnonia.boot.mvc.base.controller.BaseController;

@AutoConfiguration
// The part's own auto-configurations stay out of the scan, so MGLI18nConfig keeps its place
// before the MVC auto-configuration.
@ComponentScan(basePackages = {"tech.solnonia.boot.mvc"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class))
@ConditionalOnClass({AbsController.class, BaseController.class, RestController.class})
public class MglBootMvcAutoConfiguration {



}
