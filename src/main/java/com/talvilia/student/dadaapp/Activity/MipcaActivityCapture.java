/*
 * Scans QR codes with the camera. When the text is an http or https link to the service domain
 * with a path under /Api, it sends that link to the server with the user's ids. The camera is
 * opened through CameraManager, by onResume once the preview surface exists or otherwise by
 * surfaceCreated, and initCamera then creates the CaptureActivityHandler. onPause quits that
 * handler and closes the camera, so each resume starts fresh. A decoded Result reaches
 * handleDecode, which beeps and vibrates, then either sends the link or shows a toast and closes.
 * The retry button reuses the pause and resume steps to restart scanning.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.ViewfinderView;
import com.talvilia.student.dadaapp.zxing.CameraManager;
import com.talvilia.student.dadaapp.zxing.CaptureActivityHandler;
import com.talvilia.student.dadaapp.zxing.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.logging.util.AppLog;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能:二维码 扫描Activity
 */
@ContentView(R.layout.activity_capture)
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Records whether the preview surface currently exists. It decides whether onResume opens the
     * camera itself or waits for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Volume factor for both beep channels, a tenth of the music stream's volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_MILLIS = 200L;
    @ViewInject(R.id.smsb_layout) private LinearLayout bottomLayout;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.myactionbar_Title)).setText("扫一扫");
    }

    /**
     * 功能:按钮回调函数
     */
    @Event({R.id.bt_chongshi, R.id.myactionbar_home})
    private void onButtonClick (View view) {
        switch (view.getId()) {
            case R.id.bt_chongshi:
                // Calling the pause and resume steps directly quits the decode handler and closes
                // the camera. Because the surface still exists, it then reopens the camera with a
                // new handler.
                onPause();
                onResume();
                viewfinderView.setVisibility(View.VISIBLE);
                findViewById(R.id.preview_view).setVisibility(View.VISIBLE);
                // Hides the result area again now that the preview and viewfinder are shown.
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.myactionbar_home:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        }
        else {
            holder.addCallback(this);
            // The push-buffers type was required for camera previews on old Android versions and
            // is ignored on newer ones.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager)getSystemService(AUDIO_SERVICE);
        // In silent or vibrate ringer mode no beep plays, but vibrate is still set to true below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause () {
        super.onPause();
        if (handler != null) {
            // Quitting and clearing the handler lets initCamera build a new one on the next
            // resume.
            handler.quit();
            handler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy () {
        // The inactivity timer is shut down before the superclass teardown.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 功能:处理扫码的回调
     */
    public void handleDecode (Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = obj.getText();
        AppLog.e(resultString);
        // An empty text closes the scanner; so does any text that fails isServiceUrl below.
        if (resultString.equals("")) {
            ToastUtils.showToast("扫描失败");
            finish();
        }
        else {
            if (isServiceUrl(resultString)) {//判断扫描结果是否为所需的二维码
                fetchScanResult(resultString);
            }
            else {
                ToastUtils.showToast("无效的二维码图片");
                finish();
            }
        }
    }

    private boolean isServiceUrl (String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // For text without a scheme or host, such as a plain word, Uri returns null parts and the
        // text is rejected.
        if (scheme == null || host == null || path == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The host must equal the service domain or end with a dot followed by it. A subdomain
        // therefore passes, but a host that only ends with the same letters, without the dot,
        // fails. The path check is case-sensitive, while the scheme and host checks ignore case.
        return (host.equals("app-service.example") || host.endsWith(".app-service.example"))
                && path.startsWith("/Api");
    }

    private void initCamera (SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera throws an IOException or RuntimeException, the method returns
            // without a handler, and no decoding runs until the next resume.
            CameraManager.getInstance().openDriver(surfaceHolder);
        }
        catch (IOException ioe) {
            return;
        }
        catch (RuntimeException e) {
            return;
        }
        // A handler is built only when none exists; after onPause clears it, the next open builds
        // a new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged (SurfaceHolder holder, int format, int width,
                                int height) {

    }

    @Override
    public void surfaceCreated (SurfaceHolder holder) {
        // The guard stops a second surfaceCreated call from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed (SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView () {
        return viewfinderView;
    }

    public Handler getHandler () {
        return handler;
    }

    public void drawViewfinder () {
        viewfinderView.clearResultBitmap();
    }

    private void initBeepSound () {
        // The player is created only once. If loading the sound fails it is dropped, and later
        // scans only vibrate.
        if (playBeep && mediaPlayer == null) {
            // The volume keys then adjust the music stream on which the beep plays.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            }
            catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate () {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    /**
     * Instance field initialisers run at construction, so this listener exists before
     * initBeepSound uses it, even though it is declared further down.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepReplayListener(this);

    /**
     * 触发接口请求
     */
    private void fetchScanResult (String str) {
        // Without user info the login screen opens, the scan result is not sent and the scanner
        // stays open.
        if (GlobalData.newInstance().getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        else {
            // The scanned link itself becomes the request URL, so the request goes to whatever
            // host and path passed isServiceUrl.
            RequestParams params = new RequestParams(str);
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
            x.http().get(params, new ScanResultCallback(this));
        }
    }


}
