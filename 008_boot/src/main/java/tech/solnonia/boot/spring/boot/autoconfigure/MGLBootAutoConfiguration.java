/*
 * Registers one String bean whose creation prints a welcome line to standard output when the
 * auto-configuration is applied.
 */
package tech.solnonia.boot.spring.boot.autoconfigure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class MGLBootAutoConfiguration {

    private static final Logger logger = LoggerFactory.getLogger("AutoConfiguration");

    @Bean
    public String welcome(){
        // Runs once, when the container creates this singleton bean at startup.
        System.out.println("Welcome！！MGL-BOOT!!OK！！");
        return "";
    }

}
