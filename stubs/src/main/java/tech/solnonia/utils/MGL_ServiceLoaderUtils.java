/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.utils;

import java.util.ServiceLoader;

public class MGL_ServiceLoaderUtils {

    /**
     * The first provider of the type that ServiceLoader finds, or null when there is none.
     */
    public static <T> T loadFirstAvailable(Class<T> type) {
        return ServiceLoader.load(type).findFirst().orElse(null);
    }
}
