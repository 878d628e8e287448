package com.talvilia.student.dadaapp.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * Writes the stream to dir + name, creating dir if needed, and closes the stream.
     */
    public static void copyStreamToFile(InputStream input, String dir, String name) throws IOException {
        ensureDirectory(dir);
        OutputStream output = new FileOutputStream(new File(dir, name));
        byte[] buffer = new byte[8192];
        int length;
        try {
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
    }

    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
