/*
 * The static pictures list is the whole gallery. install clears it, refills it through take,
 * registers this provider under MediaStore.AUTHORITY and grants the storage permission. Picture
 * ids are 1-based positions in the list: query counts them down to list the newest first, and
 * openFile opens the file at that position. insert, delete and update change nothing.
 */
package com.talvilia.student.dadaapp;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's photos (MediaStore): pictures in the camera folder, newest first, each readable by
 * its content URI, and the camera that adds one.
 */
public class Photos extends ContentProvider {
    /**
     * Index i holds the picture with id i + 1. The list is static, so it outlives a test until
     * install clears it.
     */
    private static final List<File> pictures = new ArrayList<>();

    /** A gallery of that many 1600x1200 pictures, and the storage permission the app asks for. */
    public static void install(int count) throws IOException {
        pictures.clear();
        for (int i = 0; i < count; i++) {
            take();
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(GlobalData.newInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The camera app: one more picture in the gallery; its file. */
    public static File take() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // The name is numbered from the list size, so the third picture is IMG_0003.jpg. A
        // same-named file left by an earlier test is overwritten.
        File picture = new File(dir, String.format("IMG_%04d.jpg", pictures.size() + 1));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 1600x1200 bitmap written as a JPEG at quality 90.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pictures.add(picture);
        return picture;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to the _ID and DATA columns.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (uri.getPath().startsWith("/external/images/media")) {
            // For "/external/images/media/2" this yields "2", so only id 2 matches; for the bare
            // path it yields "", which matches every picture. Any other path returns an empty
            // cursor.
            String one = uri.getPath().substring("/external/images/media".length()).replace("/", "");
            for (int id = pictures.size(); id >= 1; id--) {
                if (one.isEmpty() || one.equals(String.valueOf(id))) {
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        // _ID gets the id, DATA gets the file path, and any other requested column
                        // gets 0.
                        row[c] = columns[c].equals(MediaStore.Images.Media._ID) ? (Object) id
                                : columns[c].equals(MediaStore.Images.Media.DATA) ? pictures.get(id - 1).getPath() : (Object) 0;
                    }
                    cursor.addRow(row);
                }
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last path segment is parsed as the id. A non-number throws NumberFormatException and
        // an id outside 1..size throws IndexOutOfBoundsException. The file is always opened
        // read-only, whatever mode is asked.
        return ParcelFileDescriptor.open(pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
