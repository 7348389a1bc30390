/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.io.IOException;
import java.io.InputStream;

public class MGL_StreamUtils {

    /**
     * Reads the stream to its end; closes it when close is true.
     */
    public static byte[] readBytes(InputStream in, boolean close) throws IOException {
        try {
            return in.readAllBytes();
        } finally {
            if (close) {
                in.close();
            }
        }
    }
}
