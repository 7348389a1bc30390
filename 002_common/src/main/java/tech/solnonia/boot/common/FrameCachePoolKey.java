/*
 * Cache pool names; EHCacheUtils creates DEFAULT_CACHE at startup and uses it for blank names.
 */
package tech.solnonia.boot.common;

public class FrameCachePoolKey {
    public static final String DEFAULT_CACHE = "KEY_DEFAULT_CACHE";
    public static final String FRAME_CACHE = "KEY_FRAME_CACHE";
    public static final String APP_CACHE = "KEY_APP_CACHE";
}
