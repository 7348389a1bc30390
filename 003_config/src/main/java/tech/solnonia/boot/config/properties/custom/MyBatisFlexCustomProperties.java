/*
 * Holds a mapper package pattern that can be set under the mybatis-flex prefix.
 */
package tech.solnonia.boot.config.properties.custom;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "mybatis-flex")
public class MyBatisFlexCustomProperties {

    @Value("${mapper-packages:**/mapper}")
    private String mapperPackages;

    public String getMapperPackages() {
        return mapperPackages;
    }

    public void setMapperPackages(String mapperPackages) {
        this.mapperPackages = mapperPackages;
    }
}
