/*
 * Drives the scan loop on the UI thread. The constructor starts a decode thread, starts the camera
 * preview and asks for the first frame and a focus. Each frame goes to the decode thread, whose
 * answer comes back here: a failed decode asks for the next frame, while a success hands the
 * result and thumbnail to the activity and stops requesting. The state field gates the focus loop,
 * which keeps re-arming itself only while scanning. quit ends the decode thread and drops answers
 * still queued.
 */
package com.talvilia.student.dadaapp.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;
import com.talvilia.student.dadaapp.View.ViewfinderView;

import java.util.Vector;

/**
 * 扫码界面的消息处理: 开始预览后一帧一帧地解码并定时对焦，解出结果后交给 handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * what-codes for messages sent to this handler by CameraManager callbacks and by the decode
     * thread.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    /**
     * STATE_SUCCESS also serves as the idle state that restartPreviewAndDecode starts from.
     */
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_DONE = 2;

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private int state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        final ViewfinderView viewfinderView = activity.getViewfinderView();
        // The callback runs on the decode thread while ZXing searches a frame; the points it
        // reports go to the viewfinder.
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                viewfinderView.addPossibleResultPoint(point);
            }
        });
        decodeThread.start();
        // Set so that the guard in restartPreviewAndDecode lets the first request through.
        state = STATE_SUCCESS;
        // The preview must be running first, because CameraManager drops frame and focus requests
        // otherwise.
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Keeps focusing while scanning.
                if (state == STATE_PREVIEW) {
                    CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // No new frame is requested here, and leaving STATE_PREVIEW stops the focus loop
                // at its next message.
                state = STATE_SUCCESS;
                Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                // Tries the next frame.
                state = STATE_PREVIEW;
                // getHandler returns only once the decode thread has built its handler.
                CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * 停止预览和解码线程
     */
    public void quit() {
        // Leaving STATE_PREVIEW first keeps an AUTO_FOCUS message already queued from re-arming
        // focus.
        state = STATE_DONE;
        CameraManager.getInstance().stopPreview();
        // QUIT ends the decode thread's looper, which is what lets join return; without it, join
        // would block forever.
        Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        // Results that arrived meanwhile are dropped.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Runs only from STATE_SUCCESS, so a second call while scanning cannot arm a second frame
     * request.
     */
    private void restartPreviewAndDecode() {
        if (state == STATE_SUCCESS) {
            state = STATE_PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
            CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
