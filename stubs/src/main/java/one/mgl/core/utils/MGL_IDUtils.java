/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package one.mgl.core.utils;

import java.util.UUID;

public class MGL_IDUtils {

    /**
     * A unique id: a random UUID without its dashes, 32 hex characters.
     */
    public static String generateStringId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
