/*
 * Binds the mgl.mvc.skip-return-types list of strings. It starts as an empty list, so the getter
 * returns empty rather than null when unset.
 */
package tech.solnonia.boot.config.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("mgl.mvc")
public class MglBootMvcProperties {

    private List<String> skipReturnTypes = new ArrayList<>();

    public List<String> getSkipReturnTypes() {
        return skipReturnTypes;
    }

    public void setSkipReturnTypes(List<String> skipReturnTypes) {
        this.skipReturnTypes = skipReturnTypes;
    }
}
