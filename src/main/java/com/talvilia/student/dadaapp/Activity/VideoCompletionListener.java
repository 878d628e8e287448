/*
 * Resets the video screen to a replayable state when playback reaches the end.
 */
package com.talvilia.student.dadaapp.Activity;

import android.media.MediaPlayer;
import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 视频播放结束监听器
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final KmVideoInfoActivity videoActivity;

    VideoCompletionListener(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoActivity.videoDownButton.setVisibility(View.GONE);
        videoActivity.controlButton.setImageResource(R.mipmap.kmvideo_play);
        videoActivity.playState = 1;
        // Clearing isPlaying makes VideoProgressHandler drop poll messages until playback resumes.
        // playState 1 is the same value set after a download succeeds.
        videoActivity.isPlaying = false;
    }
}
