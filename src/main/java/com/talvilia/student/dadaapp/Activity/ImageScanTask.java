/*
 * Lists the device's JPEG and PNG images through MediaStore, ordered by modification date, and
 * groups them by parent directory into ImageFloder entries on the activity's folders list. Each
 * directory is handled once, when its first image row arrives; its count comes from listing the
 * directory with ImageFileFilter, not from the number of cursor rows. The scan writes several
 * activity fields: seenFolders, folders, folderIndex, pendingPosition and imageDir. It then
 * signals activity.handler, which should read those fields only after message 272 arrives.
 * seenFolders must be set before each run, because run leaves it null.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.talvilia.student.dadaapp.Gson.ImageFloder;

import java.io.File;

class ImageScanTask implements Runnable {
    final SelectPhotoActivity activity;

    ImageScanTask(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = activity.getBaseContext().getContentResolver();

        // Passing null as the projection returns every column. The two selection arguments fill
        // the two placeholders in order.
        Cursor cursor = cr.query(imageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        String firstImage = null;

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            if (firstImage == null)
                firstImage = path;

            File parentFile = new File(path).getParentFile();
            // A path with no parent directory cannot be grouped, so its row is skipped.
            if (parentFile == null)
                continue;
            String dirPath = parentFile.getAbsolutePath();

            // Many rows share a directory, and this set keeps a second row from adding the same
            // folder twice.
            if (activity.seenFolders.contains(dirPath))
                continue;
            activity.seenFolders.add(dirPath);

            ImageFloder imageFloder = new ImageFloder();
            imageFloder.setDir(dirPath);
            imageFloder.setFirstImagePath(path);

            // File.list returns null when the path is not a readable directory, and that folder is
            // then left out of folders.
            String[] names = parentFile.list(new ImageFileFilter(this));
            if (names == null)
                continue;
            int picSize = names.length;
            // folderIndex becomes the running total of filtered files across all directories. For
            // example, folders of 12 and 5 files give 17.
            activity.folderIndex += picSize;

            imageFloder.setCount(picSize);
            activity.folders.add(imageFloder);

            // Strictly greater, so on a tie the directory seen first keeps imageDir.
            if (picSize > activity.pendingPosition) {
                activity.pendingPosition = picSize;
                activity.imageDir = parentFile;
            }
        }
        cursor.close();

        activity.seenFolders = null;

        activity.handler.sendEmptyMessage(272);
    }
}
