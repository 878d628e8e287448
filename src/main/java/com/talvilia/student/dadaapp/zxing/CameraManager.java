/*
 * Owns the one camera used for scanning and hands its preview frames and focus results to callers'
 * handlers. openDriver must run before startPreview, and frames or focus can be requested only
 * while previewing. Each request arms a one-shot callback that posts a single message to the
 * handler given, then forgets that handler. buildLuminanceSource maps the on-screen framing square
 * into pixels of the upright frame. stopPreview clears both pending handlers, so callbacks that
 * fire late post nothing.
 */
package com.talvilia.student.dadaapp.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机: 打开/关闭相机、预览、对焦，把预览帧交给解码线程；取景框是屏幕中间的正方形
 */
public final class CameraManager {

    /**
     * 自动对焦的间隔
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Single shared instance, set by init; getInstance returns null until init has run.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    /**
     * True between startPreview and stopPreview; frame and focus requests are dropped while it is
     * false.
     */
    private boolean previewing;
    /**
     * Preview frame size as the camera delivers it (landscape)
     */
    private Point cameraResolution;
    /**
     * Computed once on first use and reused afterwards.
     */
    private Rect framingRect;
    /**
     * Handler and what-code for the next preview frame; cleared after one message, so each request
     * yields exactly one frame.
     */
    private Handler previewHandler;
    private int previewMessage;
    /**
     * Same pattern for focus: one delayed message per requestAutoFocus.
     */
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // One frame per request; arg1/arg2 carry the frame's width and height.
            if (previewHandler != null) {
                // The frame size comes from cameraResolution, set in openDriver, because the data
                // array carries no dimensions.
                previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // The result is posted AUTO_FOCUS_INTERVAL_MS later, so a handler that answers by
                // requesting focus again focuses every 1.5 s rather than continuously; obj carries
                // the success flag.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept and later calls do nothing, so init must run before
     * any getInstance use.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    /**
     * 打开相机并在 holder 上预览
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // Opening again is a no-op while a camera is held; closeDriver must release it before
        // another openDriver takes effect.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null on a device without a back-facing camera, which becomes
            // an IOException here.
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // Stored in the sensor's landscape orientation, for example 1280x720, and later passed
            // with each frame.
            cameraResolution = new Point(size.width, size.height);
            // The screen is portrait; the camera sensor is landscape.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Preview is stopped first so the armed callback and handlers are cleared before the
            // camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing before openDriver or when already previewing.
     */
    void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    void stopPreview() {
        if (camera != null && previewing) {
            // Drops any armed frame callback so no frame arrives after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 下一帧预览图发给 handler (what = message, obj = 数据, arg1/arg2 = 宽高)
     */
    void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // One-shot: the camera calls back once, so every further frame needs another request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 对焦, then tells handler after the interval
     */
    void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * 屏幕上的取景框: 居中的正方形, 屏幕宽度的 3/4
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = screenResolution();
            // With a 720x1280 screen: side = 720*3/4 = 540, left = (720-540)/2 = 90, top =
            // (1280-540)/2 = 370, giving (90, 370, 630, 910). The shorter side is used, so the
            // square fits in either orientation.
            int side = Math.min(screen.x, screen.y) * 3 / 4;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 取景框里的图像, from a frame already turned upright (width and height swapped)
     */
    PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        Point screen = screenResolution();
        // Scales screen coordinates to the frame: for a 1080x1920 upright frame on a 720x1280
        // screen, the rect (90,370,630,910) becomes (135,555,945,1365), an 810x810 crop.
        Rect rect = new Rect(frame.left * width / screen.x, frame.top * height / screen.y,
                frame.right * width / screen.x, frame.bottom * height / screen.y);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    private Point screenResolution() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        return screen;
    }

    /**
     * The supported size closest to the screen turned sideways.
     */
    private Camera.Size bestPreviewSize(Camera.Parameters parameters) {
        Point screen = screenResolution();
        // Falls back to the camera's current preview size when no supported sizes are listed.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Compares width to the screen height and height to the screen width, since the
                // sensor is landscape. On a 720x1280 screen, 1280x720 scores 0 and 1920x1080
                // scores 640+360 = 1000; because the test is a strict <, the first of equal scores
                // wins.
                long diff = Math.abs(size.width - screen.y) + Math.abs(size.height - screen.x);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return best;
    }
}
