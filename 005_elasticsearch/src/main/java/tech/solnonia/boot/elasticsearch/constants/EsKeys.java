/*
 * Shared string prefixes for platform and default index names.
 */
package tech.solnonia.boot.elasticsearch.constants;

public interface EsKeys {

    /**
     * 平台索引
     */
    String PLATFORM_INDEX_PREFIX = "platform_";

    /**
     * 默认索引
     */
    String DEFAULT_INDEX_PREFIX = "mgl_";
}
