/*
 * Spring Boot auto-configuration that registers every component found under the office module
 * package.
 */
package tech.solnonia.boot.modules.office;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

@AutoConfiguration
@ComponentScan(basePackages = "tech.solnonia.boot.modules.office")
public class OfficeAutoConfiguration {

}
