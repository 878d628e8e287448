/*
 * Prepares picked or captured images for use. compressImage reads only the image size, picks a
 * power-of-two sample size, then decodes and writes a smaller JPEG copy. getPathFromUri turns a
 * media-store content uri into a file path that compressImage can read. generateFileName gives the
 * timestamp used to name the copies.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片文件: 压缩, 命名, 路径
 */
public class FileUtils2 {

    /**
     * Scales the image down by halves until it fits within width x height and writes it as a JPEG
     * of the given quality into the cache folder "talvilia/" (emptied by GalleryHelper.clearCache).
     * Returns the new file's path, or path itself when the copy cannot be written.
     */
    public static String compressImage(Context context, String path, int width, int height, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so large
        // photos cost no memory at this step.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image with a 1280x720 limit doubles 1, 2, 4, 8; at 8 it is 500x375,
        // which fits. If the bounds could not be read, outWidth is -1, the loop stops at 1, and
        // the null bitmap below returns the original path.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        File dir = new File(context.getCacheDir(), "talvilia");
        dir.mkdirs();
        try {
            // createTempFile adds random digits after the timestamp prefix, so two compressions
            // within the same second get different files.
            File file = File.createTempFile(generateFileName(), ".jpg", dir);
            OutputStream output = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            } finally {
                output.close();
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs after the return value is chosen, so the bitmap's memory is freed on both
            // success and failure.
            bitmap.recycle();
        }
    }

    /**
     * 时间戳文件名, e.g. "20240102030405".
     */
    public static String generateFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * The file path of a content:// image uri from the media store, else the uri's own path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            // Only the DATA column is requested, which is why getString(0) reads the file path.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * 拍照完成: tells the user the new photo's name.
     */
    public static void onPhotoCaptured(Context context, String fileName) {
        ToastUtils.showToast("照片已保存: " + fileName);
    }
}
