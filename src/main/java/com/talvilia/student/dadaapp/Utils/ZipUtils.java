/*
 * Unpacks every entry of a zip file into a folder. Each entry's path is resolved to its real
 * location and must stay inside that folder.
 */
package com.talvilia.student.dadaapp.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件
 */
public class ZipUtils {

    /**
     * Extracts every entry of zip into dir. An entry whose path leaves dir is refused with an
     * IOException.
     */
    public void extractZip(String dir, File zip) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so the checks below compare real
        // locations.
        File baseDir = new File(dir).getCanonicalFile();
        // The trailing separator stops a sibling folder such as "/a/data2" from passing the check
        // for base "/a/data".
        String basePrefix = baseDir.getPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(baseDir, entry.getName()).getCanonicalFile();
                // Example: entry "../x.txt" resolves to the base's parent and fails the prefix
                // test. That stops the whole extraction, and files already written stay in place.
                if (!target.equals(baseDir) && !target.getPath().startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Zip files may list a file without a separate entry for its folder, so the parent
                // folder is created here.
                target.getParentFile().mkdirs();
                InputStream input = zipFile.getInputStream(entry);
                OutputStream output = new FileOutputStream(target);
                try {
                    int length;
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                } finally {
                    output.close();
                    input.close();
                }
            }
        } finally {
            // Closed in finally, so the zip file is released even when an entry is refused.
            zipFile.close();
        }
    }
}
