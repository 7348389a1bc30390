/*
 * Auto-configuration that enables the Spring utility support and scans the utils package for
 * components.
 */
package tech.solnonia.boot.utils.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.expand.EnableMGLSpringUtils;

@EnableMGLSpringUtils
@AutoConfiguration
@ComponentScan(basePackages = {
        "tech.solnonia.boot.utils"})
public class MglUtilsAutoConfiguration {

    // Creating this bean prints a startup notice to standard output, and its value is an empty
    // string.
    @Bean
    public String mglUtilsAutoConfigurationStart() {
        System.out.println(":: mgl Utils Auto Configuration Started .");
        return "";
    }

}
