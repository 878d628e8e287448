/*
 * Plays the device's side of picking a head photo for UserInfoActivity: the album choice and the
 * system cropper, which Robolectric does not run as separate apps. pickAndCrop waits for
 * GalleryHelper to finish scanning the pictures Photos put in place, then checks one in
 * LocalAlbumDetail. It then answers the crop request the app starts by writing a scaled JPEG where
 * the request's EXTRA_OUTPUT points and returning RESULT_OK. The steps follow the app's order:
 * album, album result, then crop.
 */
package com.talvilia.student.dadaapp.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.talvilia.student.dadaapp.Activity.LocalAlbumDetail;
import com.talvilia.student.dadaapp.Activity.UserInfoActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a head photo from the device's gallery (Photos, holding one picture), and the system
 * cropper that writes the crop where the app asks.
 */
final class Gallery {
    /**
     * Static helpers only; no instances.
     */
    private Gallery() {
    }

    /** Taps the head photo row, picks the picture in the album, and plays the cropper. */
    static void pickAndCrop(UserInfoActivity info) throws Exception {
        // The row is tapped only once GalleryHelper exists and reports hasAllPhotos, so the album
        // has the picture to show.
        Host.until(() -> GalleryHelper.getInstance() != null && GalleryHelper.getInstance().hasAllPhotos());
        info.findViewById(R.id.ll_user_photo).performClick();
        Intent albumIntent = shadowOf(info).getNextStartedActivity();
        // The album request carries type 0; the album screen is built from that same intent.
        assertEquals(0, albumIntent.getIntExtra("type", -1));
        LocalAlbumDetail album = Robolectric.buildActivity(LocalAlbumDetail.class, albumIntent).setup().get();
        GridView grid = album.findViewById(R.id.gridview);
        // The grid shows two cells with one picture installed; the second cell's checkbox is the
        // one checked.
        Host.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        album.findViewById(R.id.album_finish).performClick();
        // The album's own result goes back cancelled with no data; the crop request is the next
        // screen the app starts.
        shadowOf(info).receiveResult(albumIntent, Activity.RESULT_CANCELED, null);

        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Reads the chosen picture from the crop request's data URI and writes to the file path in
        // EXTRA_OUTPUT.
        try (InputStream in = info.getContentResolver().openInputStream(crop.getData());
             FileOutputStream out = new FileOutputStream(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            // Scales to the size the app asked for in outputX and outputY (e.g. 300 by 300) and
            // stores it as a JPEG at quality 90.
            Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with an empty intent; the app has to read the crop from the file it named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }
}
