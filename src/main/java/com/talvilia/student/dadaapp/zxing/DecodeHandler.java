/*
 * Runs on the decode thread's looper. Each DECODE message carries one landscape preview frame,
 * which is turned upright, cropped to the framing square and searched with one MultiFormatReader.
 * Exactly one reply goes to the activity's capture handler per frame: DECODE_SUCCEEDED with the
 * Result and a thumbnail, or DECODE_FAILED. That reply is what makes the capture handler request
 * the next frame. QUIT stops the looper and so ends the thread.
 */
package com.talvilia.student.dadaapp.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;

import java.util.Hashtable;

/**
 * 在解码线程里解一帧预览图, and tells the capture handler whether a code was found
 */
final class DecodeHandler extends Handler {

    /**
     * Codes for messages to this handler; for DECODE, arg1 and arg2 carry the frame width and
     * height.
     */
    static final int DECODE = 11;
    static final int QUIT = 12;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final MipcaActivityCapture activity;
    /**
     * Reused for every frame, with the hints set once in the constructor.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case QUIT:
                // myLooper is the decode thread's own, since this handler runs there; quitting it
                // makes DecodeThread.run return.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    /**
     * @param data   预览帧 (YUV, landscape)
     * @param width  帧宽
     * @param height 帧高
     */
    private void decode(byte[] data, int width, int height) {
        // Turns the luminance plane upright, as the portrait screen shows it.
        byte[] rotated = new byte[width * height];
        // Only the first width*height bytes, the Y plane, are read; the chroma after it is
        // ignored. Pixel (x, y) lands at row x, column height-1-y of an image that is height wide,
        // a quarter turn clockwise. With width 4 and height 2, (0,0) goes to index 1 and (3,1) to
        // index 6.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the upright array.
        PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // No code in this frame
        } finally {
            // decodeWithState keeps state between calls, so it is reset after every frame, whether
            // a code was found or not.
            multiFormatReader.reset();
        }
        // Looked up per frame, so the reply goes to whatever capture handler the activity holds at
        // that moment.
        Handler captureHandler = activity.getHandler();
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail's int pixels are laid out with a stride equal to its width.
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
                    source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // A frame with no code still gets a reply, which keeps the frame loop going.
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
