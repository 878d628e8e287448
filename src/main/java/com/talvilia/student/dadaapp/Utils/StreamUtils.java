/*
 * Copies input streams in 8 KB chunks, either into memory as UTF-8 text or into any output. Both
 * methods close the streams they are given, so callers must not reuse them.
 */
package com.talvilia.student.dadaapp.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取输入流
 */
public class StreamUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readStreamToString(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        // Decoding happens only after every byte is collected, so multi-byte characters split
        // across two 8 KB reads stay whole.
        return output.toString("UTF-8");
    }

    /**
     * Copies the whole stream to the output, then closes both.
     */
    static void copy(InputStream input, OutputStream output) throws IOException {
        // Package-private; FileUtils uses it to write files.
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
}
