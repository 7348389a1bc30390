/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MGL_StringUtils {

    public static boolean isBlank(CharSequence cs) {
        return cs == null || cs.toString().isBlank();
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static InputStream string2inputStream(String str) {
        return new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
    }
}
