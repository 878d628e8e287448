/*
 * Saves an input stream to a named file, first creating the target folder.
 */
package com.talvilia.student.dadaapp.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * Writes the stream to dir + name, creating dir if needed, and closes the stream.
     */
    public static void copyStreamToFile(InputStream input, String dir, String name) throws IOException {
        // The folder must exist before FileOutputStream opens, or the open fails.
        ensureDirectory(dir);
        StreamUtils.copy(input, new FileOutputStream(new File(dir, name)));
    }

    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
    }
}
