/*
 * Auto-configuration that loads only when mgl.es.enable is exactly "true"; otherwise, including
 * when the property is absent, it is skipped.
 */
package tech.solnonia.boot.elasticsearch.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

@AutoConfiguration
@ConditionalOnProperty(value = "mgl.es.enable", havingValue = "true")
public class EsConfiguration {

    /**
     * 测试方法
     */
    public void test() {

    }
}
