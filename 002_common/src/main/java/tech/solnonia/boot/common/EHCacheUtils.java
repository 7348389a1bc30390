/*
 * Wraps one Ehcache CacheManager in static, synchronized helpers that store, read and remove
 * values in named heap pools. Every raw key is replaced by its MD5 hex digest before use, so add,
 * get and remove must receive the same raw key string to reach the same entry. A blank pool name
 * falls back to DEFAULT_CACHE, which the manager holds from class load. Any other pool is created
 * lazily on its first add.
 */
package tech.solnonia.boot.common;

import cn.hutool.crypto.digest.MD5;

import java.time.Duration;

import org.apache.commons.lang3.StringUtils;
import org.ehcache.Cache;
import org.ehcache.CacheManager;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ExpiryPolicyBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EHCacheUtils {

    private static final Logger logger = LoggerFactory.getLogger(EHCacheUtils.class.getSimpleName());

    /**
     * build(true) initializes the manager at once, so the default pool of 100 heap entries, with
     * no expiry, is usable from the first call.
     */
    private static final CacheManager manager = CacheManagerBuilder.newCacheManagerBuilder()
            .withCache(FrameCachePoolKey.DEFAULT_CACHE,
                    CacheConfigurationBuilder
                            .newCacheConfigurationBuilder(
                                    String.class,
                                    Object.class,
                                    ResourcePoolsBuilder
                                            .heap(100))
                            .build())
            .build(true);

    public synchronized static void add(String key, Object obj, int expiredTime) throws Exception {
        add(null, key, obj, expiredTime);
    }

    /**
     * An expiredTime of 0 takes the branch without an expiry policy if this call creates the pool.
     */
    public synchronized static void add(String cacheName, String key, Object obj) throws Exception {
        add(cacheName, key, obj, 0);
    }

    public synchronized static void add(String cacheName, String key, Object obj, int expiredTime) throws Exception {
        logger.info("cacheName : " + cacheName + "                          Cache key : " + key);

        // Hashing gives keys of one fixed length, but the log line above still shows the raw key.
        key = MD5.create().digestHex(key);

        if (StringUtils.isBlank(cacheName)) {
            cacheName = FrameCachePoolKey.DEFAULT_CACHE;
        }
        Cache<String, Object> cache = manager.getCache(cacheName, String.class, Object.class);
        // Pool settings are fixed only when the pool is created here; an existing pool keeps its
        // size and expiry. For example, a first add with expiredTime 60 gives every later entry in
        // that pool a 60-second lifetime, whatever later calls pass.
        if (cache == null) {
            if (expiredTime > 0) {
                // The time-to-live is in seconds and counts from each put; new pools hold at most
                // 10 entries on heap.
                cache = manager.createCache(cacheName,
                        CacheConfigurationBuilder
                                .newCacheConfigurationBuilder(
                                        String.class,
                                        Object.class,
                                        ResourcePoolsBuilder
                                                .heap(10))
                                .withExpiry(ExpiryPolicyBuilder.timeToLiveExpiration(Duration.ofSeconds(expiredTime))));
            } else {
                cache = manager.createCache(cacheName,
                        CacheConfigurationBuilder
                                .newCacheConfigurationBuilder(
                                        String.class,
                                        Object.class,
                                        ResourcePoolsBuilder
                                                .heap(10)));
            }
        }
        // Replaces any value already stored under the same hashed key.
        cache.put(key, obj);
    }

    public synchronized static Object get(String key) {
        return get(null, key);
    }

    public synchronized static void remove(String cacheName, String key) {
        key = MD5.create().digestHex(key);

        if (StringUtils.isBlank(cacheName)) {
            cacheName = FrameCachePoolKey.DEFAULT_CACHE;
        }
        Cache<String, Object> cache = manager.getCache(cacheName, String.class, Object.class);
        if (cache != null) {//有可能已经过期了
            cache.remove(key);
        }
    }

    /**
     * Unlike the other methods, a blank name is not mapped to the default pool. The pool stays
     * registered after clear, only its entries are dropped.
     */
    public synchronized static void removeAll(String cacheName) {
        Cache<String, Object> cache = manager.getCache(cacheName, String.class, Object.class);
        if (cache != null) {
            cache.clear();
        }
    }

    public synchronized static Object get(String cacheName, String key) {
        if (StringUtils.isBlank(cacheName)) {
            cacheName = FrameCachePoolKey.DEFAULT_CACHE;
        }
        key = MD5.create().digestHex(key);

        Cache<String, Object> cache = manager.getCache(cacheName, String.class, Object.class);
        // Returns null both for an unknown pool and for a missing or expired entry, so callers
        // cannot tell the two apart.
        if (cache == null) {
            logger.info("不存在的缓存池：" + cacheName + "读取KEY" + key);
            return null;
        }
        return cache.get(key);
    }


}
