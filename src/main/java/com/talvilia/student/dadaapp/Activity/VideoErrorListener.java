/*
 * Handles a playback error by hiding the controls and showing the download button again.
 */
package com.talvilia.student.dadaapp.Activity;

import android.media.MediaPlayer;
import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 视频播放错误监听器
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final KmVideoInfoActivity videoActivity;

    VideoErrorListener(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoActivity.controllerLayout.setVisibility(View.GONE);
        videoActivity.videoDownButton.setVisibility(View.VISIBLE);
        videoActivity.videoDownButton.setImageResource(R.mipmap.kmvideo_down);
        videoActivity.playState = 0;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. playState 0 differs from the 1 set on completion or download.
        return true;
    }
}
