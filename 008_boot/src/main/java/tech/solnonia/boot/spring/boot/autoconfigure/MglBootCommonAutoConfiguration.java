/*
 * Scans the common package for components whenever MGLCommon is on the classpath; without it, both
 * the configuration and its scan are skipped.
 */
package tech.solnonia.boot.spring.boot.autoconfigure;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.ComponentScan;

import tech.solnonia.boot.common.config.MGLCommon;

@AutoConfiguration
@ComponentScan(basePackages = {"tech.solnonia.boot.common"})
@ConditionalOnClass(MGLCommon.class)
public class MglBootCommonAutoConfiguration {

}
