/*
 * Accepts files by their extension only: .jpg, .jpeg or .png.
 */
package com.talvilia.student.dadaapp.Activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * 只接受 JPEG 和 PNG 图片文件
 */
class ImageFileFilter implements FilenameFilter {
    final ImageScanTask task;

    ImageFileFilter(ImageScanTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Lower-casing with Locale.US lets "A.JPG" pass whatever the device language.
        String name = filename.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
