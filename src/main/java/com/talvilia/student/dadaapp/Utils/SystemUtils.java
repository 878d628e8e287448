/*
 * Small helpers that check whether a file exists and create folders, the latter through FileUtils.
 */
package com.talvilia.student.dadaapp.Utils;

import java.io.File;

/**
 * 目录和文件检查
 */
public class SystemUtils {

    public static void ensureDirectory(String dir) {
        FileUtils.ensureDirectory(dir);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
