package tech.solnonia.boot.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.expand.EnableMGLSpringUtils;

/**
 * Auto-configuration that scans tech.solnonia.boot.exception, so both exception advices and the /error
 * controller are registered without any further setup.
 */
@EnableMGLSpringUtils
@AutoConfiguration
@ComponentScan(basePackages = "tech.solnonia.boot.exception")
public class MglExceptionConfig {

    @Bean
    public String initMglExceptionConfig() {
        String msg = "init Exception successfully ~";
        System.out.println(":: " + msg);
        return msg;
    }

}
