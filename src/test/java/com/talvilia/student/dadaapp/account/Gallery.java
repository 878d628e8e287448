package com.talvilia.student.dadaapp.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.talvilia.student.dadaapp.Activity.LocalAlbumDetail;
import com.talvilia.student.dadaapp.Activity.UserInfoActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's side of picking a head photo: a gallery holding one picture (MediaStore) and the
 * system cropper that writes the crop where the app asks.
 */
public class Gallery extends ContentProvider {
    private static File picture;

    /** One picture in the gallery, and the storage permission the app asks for. */
    static void install() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        picture = new File(dir, "IMG_0001.jpg");
        write(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), picture);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(GlobalData.newInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the head photo row, picks the picture in the album, and plays the cropper. */
    static void pickAndCrop(UserInfoActivity info) throws Exception {
        Host.until(() -> GalleryHelper.getInstance() != null && GalleryHelper.getInstance().hasAllPhotos());
        info.findViewById(R.id.ll_user_photo).performClick();
        Intent albumIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(0, albumIntent.getIntExtra("type", -1));
        LocalAlbumDetail album = Robolectric.buildActivity(LocalAlbumDetail.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.gridview);
        Host.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        album.findViewById(R.id.album_finish).performClick();
        shadowOf(info).receiveResult(albumIntent, Activity.RESULT_CANCELED, null);

        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (InputStream in = info.getContentResolver().openInputStream(crop.getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            write(Bitmap.createScaledBitmap(source, crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true),
                    new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().startsWith("/external/images/media")) {
            cursor.addRow(new Object[]{1, picture.getPath(), 0});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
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
