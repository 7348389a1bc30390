/*
 * Auto-configuration whose only job is to bind the listed properties classes from the environment
 * and register them as beans, so other modules can inject them. The class itself declares no beans
 * or methods.
 */
package tech.solnonia.boot.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

import tech.solnonia.boot.config.properties.HibernateProperties;
import tech.solnonia.boot.config.properties.MGLNetworkPermission;
import tech.solnonia.boot.config.properties.MGLSecurityProperties;
import tech.solnonia.boot.config.properties.MglApplicationProperties;
import tech.solnonia.boot.config.properties.MglBootMvcProperties;
import tech.solnonia.boot.config.properties.custom.MyBatisFlexCustomProperties;
import tech.solnonia.boot.config.properties.custom.MyBatisPlusCustomProperties;

@AutoConfiguration
@EnableConfigurationProperties({
        // A properties class is bound here only if it is listed. One left out of this list is not
        // bound by this configuration.
        MglApplicationProperties.class,
        MGLNetworkPermission.class,
        MGLSecurityProperties.class,
        MyBatisPlusCustomProperties.class,
        MyBatisFlexCustomProperties.class,
        MglBootMvcProperties.class,
        HibernateProperties.class
})
public class MglBootConfig {

}
