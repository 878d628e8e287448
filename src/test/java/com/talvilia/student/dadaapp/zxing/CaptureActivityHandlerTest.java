/*
 * Drives the QR scanner's decode loop through Robolectric's camera shadow. The test creates the
 * preview surface by calling the holder's callbacks and reads the camera and its resolution out of
 * CameraManager by reflection. It feeds a blank frame that must start nothing, then a frame with a
 * drawn code, and waits for the capture screen to start LoginActivity.
 */
package com.talvilia.student.dadaapp.zxing;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner asks the camera for frame after frame until one holds a QR code, then hands the
 * code's text to the capture screen (here a service address, signed out: the sign-in opens).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {
    /**
     * Kept in a field so leave can pause the same screen after the test.
     */
    private ActivityController<MipcaActivityCapture> controller;

    /** An NV21 preview frame of the camera's size, white, with the code drawn black in its middle. */
    private static byte[] frameWithCode(String text, Point size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution, so
        // it takes width*height*3/2 bytes; for example, 640x480 gives 307200 luma plus 153600
        // chroma bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Luma 255 makes the background white and chroma 128 is neutral, so the frame has no
        // colour.
        Arrays.fill(frame, 0, size.x * size.y, (byte) 255);
        Arrays.fill(frame, size.x * size.y, frame.length, (byte) 128);
        // Centres the code; a preview smaller than the matrix would make left or top negative and
        // push the index below out of range.
        int left = (size.x - code.getWidth()) / 2;
        int top = (size.y - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only luma bytes are written, row-major, so row top+y starts at
                    // (top+y)*width.
                    frame[(top + y) * size.x + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void framesAreDecodedUntilACodeIsFoundAndItsTextHandedOn() throws Exception {
        Host.backend();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        controller = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        MipcaActivityCapture capture = controller.get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // surfaceCreated is called by hand on every registered callback, which is what makes the
        // screen set up the camera read below.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Point size = ReflectionHelpers.getField(CameraManager.getInstance(), "cameraResolution");

        // A frame of zeros holds no code. The wait for previewHandler then makes sure the decode
        // loop is set up before the frame with the code is sent.
        shadowOf(camera).invokePreviewCallback(new byte[size.x * size.y * 3 / 2]);
        Host.until(() -> ReflectionHelpers.getField(CameraManager.getInstance(), "previewHandler") != null);
        assertNull(shadowOf(capture).peekNextStartedActivity());

        shadowOf(camera).invokePreviewCallback(frameWithCode("http://app-service.example/Api/Scan/check", size));

        Host.until(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Stops the decode thread and releases the camera, as leaving the screen does. */
    @After
    public void leave() {
        controller.pause();
    }
}
