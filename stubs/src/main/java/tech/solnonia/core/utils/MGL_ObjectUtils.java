/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.util.Collection;
import java.util.Map;

public class MGL_ObjectUtils {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * False for null, an empty string, collection, map or array; true for anything else.
     */
    public static boolean isNotEmpty(Object obj) {
        return switch (obj) {
            case null -> false;
            case CharSequence cs -> !cs.isEmpty();
            case Collection<?> c -> !c.isEmpty();
            case Map<?, ?> m -> !m.isEmpty();
            default -> !obj.getClass().isArray() || java.lang.reflect.Array.getLength(obj) > 0;
        };
    }

    public static boolean isCollectionOrArray(Object obj) {
        return obj instanceof Collection<?> || (obj != null && obj.getClass().isArray());
    }
}
