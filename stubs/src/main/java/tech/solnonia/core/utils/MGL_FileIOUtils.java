/*
 * Stand-in for the maker's core library, which can't be had: only the members that the
 * starter's parts call, each doing the real work.
 */
package tech.solnonia.core.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class MGL_FileIOUtils {

    /**
     * Copies a classpath resource, looked up through the given class, to a file of the same name
     * under the system temp folder, and returns that file.
     */
    public static File copyFileFromJar(Class<?> clazz, String resource) throws IOException {
        try (InputStream in = clazz.getResourceAsStream(resource)) {
            if (in == null) {
                throw new FileNotFoundException(resource);
            }
            Path target = Path.of(System.getProperty("java.io.tmpdir"), resource);
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            return target.toFile();
        }
    }
}
