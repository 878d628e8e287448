/*
 * Builds the decode hints on the caller's thread, then, once started, makes a looper and a
 * DecodeHandler on its own thread. getHandler blocks on a latch until run has made that handler,
 * so the capture handler can send frames to it right after start. The thread lives until a QUIT
 * message stops its looper.
 */
package com.talvilia.student.dadaapp.zxing;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.talvilia.student.dadaapp.Activity.MipcaActivityCapture;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程: 预览帧在这里解码, off the UI thread
 */
final class DecodeThread extends Thread {

    private final MipcaActivityCapture activity;
    /**
     * Shared with the DecodeHandler; filled only in the constructor, before the thread starts.
     */
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>(3);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    /**
     * @param decodeFormats 要识别的码制, null = 二维码
     */
    DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // Null and empty both fall back to QR codes only.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // A null character set adds no hint, leaving the choice to ZXing.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Waits until the thread has made its handler.
     */
    Handler getHandler() {
        try {
            // If interrupted before run has made the handler, this returns null with the interrupt
            // flag set.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the handler is created, because the handler binds to this thread's
        // looper.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down after the field is written, so the await in getHandler sees the handler.
        handlerInitLatch.countDown();
        // Blocks here handling messages until QUIT.
        Looper.loop();
    }
}
