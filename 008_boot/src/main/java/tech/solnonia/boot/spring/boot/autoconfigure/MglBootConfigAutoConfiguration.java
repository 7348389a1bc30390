/*
 * Scans the config package for components whenever MglBootConfig is on the classpath; without it,
 * both the configuration and its scan are skipped.
 */
package tech.solnonia.boot.spring.boot.autoconfigure;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.boot.config.MglBootConfig;

@AutoConfiguration
@ComponentScan(basePackages = {"tech.solnonia.boot.config"})
@ConditionalOnClass(MglBootConfig.class)
public class MglBootConfigAutoConfiguration {
}
