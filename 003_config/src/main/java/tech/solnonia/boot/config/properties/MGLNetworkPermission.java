/*
 * Holds the enable flag and the allow and block lists bound from mgl.network.rules. Its getters
 * substitute a value when a property is unset, so callers never see null from them.
 */
package tech.solnonia.boot.config.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "mgl.network.rules")
@ConditionalOnProperty(name = "mgl.network.rules.enabled", havingValue = "true")
public class MGLNetworkPermission {
    private Boolean enabled;
    private List<String> allowList;
    private List<String> blockList;

    public List<String> getAllowList() {
        // The empty list created here is stored, so later calls return the same instance and items
        // added to it stay.
        if (this.allowList == null) {
            this.allowList = new ArrayList<>();
        }
        return this.allowList;
    }

    public void setAllowList(List<String> allowList) {
        this.allowList = allowList;
    }

    public Boolean getEnabled() {
        // An unset flag reads as false, so the rules count as off unless mgl.network.rules.enabled
        // is given.
        if (this.enabled == null) {
            return false;
        }
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getBlockList() {
        // Unlike getAllowList, this empty list is not stored, so while unset each call returns a
        // fresh list and additions to it are not kept.
        if (this.blockList == null) {
            return new ArrayList<>();
        }
        return blockList;
    }

    public void setBlockList(List<String> blockList) {
        this.blockList = blockList;
    }
}
