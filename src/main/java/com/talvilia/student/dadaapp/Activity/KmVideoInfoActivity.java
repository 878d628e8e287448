/*
 * Plays a lesson video from local storage on a page with a title, a cover image and three HTML
 * text sections, and downloads the video when the local file fails to play. The item arrives as a
 * Parcelable intent extra, and initViews fills every view from it. playState decides whether the
 * overlay button downloads, plays or pauses; clicks, the player's error and completion listeners,
 * and the handler all change it. A background thread posts the current position to the main thread
 * once a second while isPlaying is set, and the seek bar counts whole seconds. Fullscreen starts
 * by requesting an orientation, and onConfigurationChanged then swaps the layout.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.FileUtils;
import com.talvilia.student.dadaapp.View.FullScreenVideoView;
import com.talvilia.student.dadaapp.View.PointButton;
import com.talvilia.student.dadaapp.View.TitleToolBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;

public class KmVideoInfoActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TitleToolBar toolBar;
    private LinearLayout.LayoutParams videoLayoutParams;
    private TextView operationView, annotationView, judgeView;//操作要领，注解，判断跟芬必背
    private SimpleDraweeView coverImage;
    FullScreenVideoView videoView;
    TextView currentTimeView;
    private TextView totalTimeView;
    LinearLayout controllerLayout, progressLayout;
    PointButton downloadButton;
    SeekBar progressSeekBar;
    ImageButton videoDownButton, controlButton;
    private ImageButton fullScreenButton;
    private Animation showAnimation;
    Animation hideAnimation;
    DecimalFormat percentFormat = (DecimalFormat) NumberFormat.getInstance();
    /**
     * initViews gives this format the "#.#" pattern, so sizes show at most one decimal and drop a
     * trailing zero, e.g. 5.0 becomes "5".
     */
    DecimalFormat sizeFormat = (DecimalFormat) NumberFormat.getInstance();
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat chineseTimeFormat = new SimpleDateFormat("mm分ss秒");
    TextView downProgressView;
    /**
     * Extra key under which the caller must put the Parcelable item; initViews reads it first, and
     * every later step dereferences kmInfo.
     */
    private String intentKey = "flag_kmVideoInfo";
    String videoDir;
    Km2_3Info.ResDataEntity.InfoEntity kmInfo;
    private Callback.Cancelable downloadTask;
    /**
     * Indexed by unitIndex; index 0 is never produced because both size helpers divide by 1024 at
     * least once.
     */
    String[] sizeUnits = {"B", "KB", "MB"};
    /**
     * 0 means the next overlay tap downloads (set by the error listener), 1 means ready or paused,
     * and 2 means playing; it starts at 1 so the first tap tries the local file.
     */
    int playState = 1;
    int savedPosition = 0;
    /**
     * Gates the polling thread's UI updates; it is cleared on pause, completion and destroy, and
     * while the seek bar thumb is dragged.
     */
    boolean isPlaying = true;
    /**
     * Set in onDestroy; it ends the polling loop and makes the handler ignore late messages.
     */
    boolean destroyed;
    boolean controllerHidden;
    /**
     * Flipped only in onConfigurationChanged, not when the orientation is requested, so it
     * reflects the layout actually on screen.
     */
    private boolean isFullScreen;
    boolean resumePending;
    /**
     * Set when back leaves fullscreen, so the next back press only clears it instead of finishing
     * the activity.
     */
    private boolean skipBackPress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km_video_info);
        initViews();
    }

    private void initViews() {
        // kmInfo must be present; the title, times, cover, video path and text sections below all
        // read it.
        kmInfo = getIntent().getParcelableExtra(intentKey);

        percentFormat.applyPattern("#.#%");
        sizeFormat.applyPattern("#.#");
        AndroidUtils.requestStoragePermission(this);
        videoDir = AppConstants.VIDEO_DIR;
        // The video is looked for at videoDir plus the item name, both at start and again after a
        // download completes.
        FileUtils.ensureDirectory(videoDir);

        toolBar = (TitleToolBar) findViewById(R.id.actionBar);
        toolBar.setTitleText(kmInfo.getName());
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.ic_chevron_left);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();            }
        });

        /*底部下载布局*/

        progressLayout = (LinearLayout) findViewById(R.id.view_progress_down);
        downProgressView = (TextView) findViewById(R.id.textView_downProgress);
        downloadButton = (PointButton) findViewById(R.id.progress_down);
        downloadButton.setIsProgress(true);
        downloadButton.setProgressColor(AndroidUtils.getColor(this, R.color.zhu));
        downloadButton.setmCenterColor(AndroidUtils.getColor(this, R.color.Black));
        downloadButton.setmTextColor(AndroidUtils.getColor(this, R.color.White));
        videoDownButton = (ImageButton) findViewById(R.id.video_down);
        videoDownButton.setOnClickListener(this);


        /*底部播放器布局*/
        controlButton = (ImageButton) findViewById(R.id.imageButton_video_control);
        controlButton.setOnClickListener(this);
        fullScreenButton = (ImageButton) findViewById(R.id.imageButton_full);
        fullScreenButton.setOnClickListener(this);
        controllerLayout = (LinearLayout) findViewById(R.id.view_controller);
        progressSeekBar = (SeekBar) findViewById(R.id.seekBar_time);
        progressSeekBar.setOnSeekBarChangeListener(this);

        /*中间视频显示布局*/
        coverImage = (SimpleDraweeView) findViewById(R.id.imageView_first);
        videoView = (FullScreenVideoView) findViewById(R.id.videoView_km);
        currentTimeView = (TextView) findViewById(R.id.textView_kmvideo_time1);
        totalTimeView = (TextView) findViewById(R.id.textView_kmvideo_time2);
        currentTimeView.setText("00:00");

        // Converts the item's "mm分ss秒" duration into "mm:ss", e.g. "03分25秒" becomes "03:25"; if
        // parsing fails, the label keeps its layout text and the error is only printed.
        try {
            totalTimeView.setText(timeFormat.format(chineseTimeFormat.parse(kmInfo.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The seek bar maximum is the duration in whole seconds, matching the polling thread's
        // position/1000: "03分25秒" gives 3*60+25 = 205. The string is parsed again because the
        // block above discards the Date.
        try {
            Date date = chineseTimeFormat.parse(kmInfo.getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            progressSeekBar.setMax((calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The cover is shown only when a photo URL exists; a tap on play hides it, and completion
        // shows it again.
        if (kmInfo.getPhoto() != null) {
            coverImage.setImageURI(Uri.parse(kmInfo.getPhoto()));
            coverImage.setVisibility(View.VISIBLE);
        }

        videoDownButton.setImageResource(R.mipmap.kmvideo_play);
        // Points the player at the local copy right away; if that file cannot be played, the error
        // listener below moves playState to 0.
        videoView.setVideoPath(videoDir + kmInfo.getName());

        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not call the completion listener for it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // the local file cannot be played, so the next tap downloads it
                playState = 0;
                return true;
            }
        });
        // Restores the start-of-video look (play icons, overlay button, cover, zero time and
        // progress) with playState 1, so the next tap replays.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放结束监听
            @Override
            public void onCompletion(MediaPlayer mp) {
                playState = 1;
                isPlaying = false;
                controlButton.setImageResource(R.mipmap.kmvideo_play);
                videoDownButton.setImageResource(R.mipmap.kmvideo_play);
                videoDownButton.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                currentTimeView.setText("00:00");
                progressSeekBar.setProgress(0);
            }
        });

        findViewById(R.id.view_video).setOnClickListener(this);
        // Kept so that leaving fullscreen can restore the video container's original portrait
        // size.
        videoLayoutParams = (LinearLayout.LayoutParams) this.findViewById(R.id.view_video).getLayoutParams();

        operationView = (TextView) findViewById(R.id.textView_videoinfo_czyq);
        annotationView = (TextView) findViewById(R.id.textView_videoinfo_zj);
        judgeView = (TextView) findViewById(R.id.textView_videoinfo_ppgd);
        // Each text section's container is hidden when its text is empty.
        if (kmInfo.getOperation().isEmpty()) {
            findViewById(R.id.view_1).setVisibility(View.GONE);
        }
        if (kmInfo.getAnnotation().isEmpty()) {
            findViewById(R.id.view_2).setVisibility(View.GONE);
        }
        if (kmInfo.getJudge().isEmpty()) {
            findViewById(R.id.view_3).setVisibility(View.GONE);
        }
        // Two passes of Html.fromHtml: the first turns escaped entities such as &lt;b&gt; into
        // markup text, and the second renders that markup as styled text.
        operationView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(
                kmInfo.getOperation()))));
        annotationView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(
                kmInfo.getAnnotation()))));
        judgeView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(
                kmInfo.getJudge()))));
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.video_controller_on);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.video_controller_off);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controllerHidden = false;
                controllerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controllerHidden = true;
                controllerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    private void showController() {
        if (!controllerHidden) {
            controllerLayout.startAnimation(showAnimation);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy are dropped, so no views of a finished activity
            // are touched.
            if (destroyed) {
                return;
            }

            switch (msg.what) {
                case 1:
                    //msg.arg1为文件已下载大小，msg.arg2为文件总大小。
                    if (msg.arg2 > 0) {
                        downProgressView.setText("(" + sizeFormat.format(reduceToUnit(msg.arg1)) + sizeUnits[unitIndex(msg.arg1)]
                                + "/" + sizeFormat.format(reduceToUnit(msg.arg2)) + sizeUnits[unitIndex(msg.arg2)] + ")");
                        downloadButton.setProgress((int) (msg.arg1 * 100L / msg.arg2));
                    }
                    break;

                // Download finished: the page returns to the ready state with the play icon, and
                // the path is set again so the player reopens the local file.
                case 2:
                    playState = 1;
                    progressLayout.setVisibility(View.GONE);
                    videoDownButton.setImageResource(R.mipmap.kmvideo_play);
                    videoDownButton.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(videoDir + kmInfo.getName());
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Started by the first play in onClick. Once a second, while isPlaying holds, it posts a
     * runnable through handler so that the time label and seek bar change on the main thread. It
     * exits when destroyed is set or the thread is interrupted.
     */
    private Thread progressThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!destroyed) {
                if (isPlaying) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentTimeView.setText(timeFormat.format(new Date(videoView.getCurrentPosition())));
                            // Dividing the millisecond position by 1000 matches the seek bar's
                            // scale of seconds.
                            progressSeekBar.setProgress(videoView.getCurrentPosition() / 1000);
                        }
                    });
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isPlaying stops new posts, destroyed ends the polling loop within one sleep,
        // and cancelling the stored task stops the download.
        isPlaying = false;
        destroyed = true;
        if (downloadTask != null) downloadTask.cancel();  //终止下载。
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (savedPosition != 0) {
            resumePending = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a video that is playing records its position and pauses.
        if (videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_down:
                // Hides the overlay, shows the download bar and starts an HTTP GET of the item
                // URL; the returned Cancelable is kept so onDestroy can stop it.
                if (playState == 0) {
                    v.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    videoDownButton.setVisibility(View.GONE);
                    downloadTask = org.xutils.x.http().get(new org.xutils.http.RequestParams(kmInfo.getUrl()), new VideoDownloadCallback(this));
                } else if (playState == 1) {
                    onClick(controlButton);
                    v.setVisibility(View.GONE);
                }
                break;
            case R.id.imageButton_video_control:
                // Any tap on the control button hides the overlay and the cover so the video
                // itself is visible.
                if (videoDownButton.getVisibility() == View.VISIBLE) {
                    videoDownButton.setVisibility(View.GONE);
                }
                if (coverImage.getVisibility() == View.VISIBLE) {
                    coverImage.setVisibility(View.GONE);
                }
                if (playState == 1) {   //播放
                    isPlaying = true;
                    videoView.start();
                    playState = 2;
                    controlButton.setImageResource(R.mipmap.kmvideo_stop);
                    // A thumb left at the end is moved back to zero before playback restarts.
                    if (progressSeekBar.getProgress() == progressSeekBar.getMax()) {
                        progressSeekBar.setProgress(0);
                    }
                    // progressThread is a single Thread object, so it is started only when it is
                    // not already running.
                    if (!progressThread.isAlive()) {
                        progressThread.start();
                    }
                } else if (playState == 2) { //暂停
                    videoView.pause();
                    playState = 1;
                    isPlaying = false;
                    controlButton.setImageResource(R.mipmap.kmvideo_play);
                }
                break;

            case R.id.imageButton_full:
                // Only the orientation is requested here; the layout swap follows in
                // onConfigurationChanged.
                toggleOrientation();
                break;
        }
    }

    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showStatusBar() {
        // setFlags keeps only the bits inside the mask FLAG_FULLSCREEN, so this call clears
        // FLAG_FULLSCREEN and does not set FLAG_FORCE_NOT_FULLSCREEN.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void toggleOrientation() {
        // Requests landscape from the portrait layout, and portrait from fullscreen.
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this instead of recreating the activity only when the activity handles the
        // change itself. Each call flips between the two layouts without reading newConfig, so it
        // treats every call as one orientation switch.
        super.onConfigurationChanged(newConfig);
        if (isFullScreen) {
            findViewById(R.id.view_video).setLayoutParams(videoLayoutParams);
            showStatusBar();
            toolBar.setVisibility(View.VISIBLE);
            findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
            fullScreenButton.setImageResource(R.mipmap.kmvideo_fullscreen);
            isFullScreen = false;

        } else {
            findViewById(R.id.view_video).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            hideStatusBar();
            toolBar.setVisibility(View.GONE);
            findViewById(R.id.view_bottom).setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.mipmap.kmvideo_nofullscreen);
            isFullScreen = true;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags seek; the polling thread's setProgress arrives with fromUser false,
            // so it does not feed back into seekTo. A value of 42 seeks to 42,000 ms and shows
            // "00:42".
            videoView.seekTo(progress * 1000);
            currentTimeView.setText(timeFormat.format(new Date(progress * 1000)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the polling updates while dragging keeps the thread from moving the thumb under
        // the finger; onStopTrackingTouch turns them back on.
        isPlaying = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isPlaying = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; other keys return false without calling super.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In fullscreen, back rotates to portrait instead of leaving the page.
            if (isFullScreen) {
                toggleOrientation();
                skipBackPress = true;
            } else {
                if (!skipBackPress) {
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else {
                    skipBackPress = false;
                }
            }
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * Counts how many times the size divides by 1024, starting after one division, in step with
     * reduceToUnit. 5,242,880 bytes gives 5120, which is above 1024, so one more step gives index
     * 2 (MB). 1,048,576 bytes stops at 1024 with index 1, shown as "1024KB", and 512 bytes gives
     * "0.5KB".
     */
    int unitIndex(double length) {
        int result = 1;
        length /= 1024;
        while (length > 1024) {
            length /= 1024;
            ++result;
        }
        return result;
    }

    /**
     * Returns the value left after the same divisions, so 5,242,880 bytes gives 5.0.
     */
    double reduceToUnit(double length) {
        do {
            length /= 1024;
        } while (length > 1024);
        return length;
    }

}
