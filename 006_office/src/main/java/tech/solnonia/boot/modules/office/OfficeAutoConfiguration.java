package tech.solnonia.boot.modules.office;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * ComponentScan treats value and basePackages as aliases, so both must name the same package.
 */
@AutoConfiguration
@ComponentScan(value = "tech.solnonia.boot.modules.office",
        basePackages = "tech.solnonia.boot.modules.office")
public class OfficeAutoConfiguration {

}
