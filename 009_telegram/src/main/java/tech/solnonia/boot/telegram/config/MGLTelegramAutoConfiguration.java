/*
 * Auto-configures the telegram module by enabling the Spring utilities and scanning the mail
 * package for components. It also registers a String bean whose creation logs a start message.
 */
package tech.solnonia.boot.telegram.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.expand.EnableMGLSpringUtils;

/**
 * @description telegram auto configuration, scans the mail components
 */
@EnableMGLSpringUtils
@AutoConfiguration
@ComponentScan({"tech.solnonia.boot.telegram.mail"})
public class MGLTelegramAutoConfiguration {

    private final Logger logger = LoggerFactory.getLogger("MGLTelegram");

    // Building this bean is what writes the start line to the log, once, when the context creates
    // it.
    @Bean
    public String MGLTelegramAutoConfigurationStart() {
        logger.info("MGLTelegram Started .");
        return "MGLTelegram Started .";
    }


}
