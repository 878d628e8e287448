/*
 * Applies the progress messages posted by VideoProgressPollRunnable to the seek bar and
 * current-time label, and carries out a pending resume on the first message that arrives while
 * playing.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

/**
 * 视频播放进度消息处理器
 */
class VideoProgressHandler extends Handler {
    final KmVideoInfoActivity videoActivity;

    VideoProgressHandler(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages other than what 1, and any that arrive while isPlaying is false, are dropped.
        if (msg.what != 1 || !videoActivity.isPlaying) {
            return;
        }
        // 恢复之前的播放进度
        if (videoActivity.resumePending) {
            videoActivity.videoView.start();
            videoActivity.videoView.seekTo(videoActivity.savedPosition);
            videoActivity.playState = 2;
            videoActivity.onClick(videoActivity.controlButton);
            videoActivity.resumePending = false;
        }
        // The seek bar counts seconds: an arg1 of 65400 ms sets 65. When the video is not playing,
        // savedPosition is used instead, through integer division.
        videoActivity.progressSeekBar.setProgress(
            videoActivity.videoView.isPlaying() ? (int) (msg.arg1 / 1000.0) : videoActivity.savedPosition / 1000);
        videoActivity.currentTimeView.setText(videoActivity.timeFormat.format(
            new Date(videoActivity.videoView.isPlaying() ? msg.arg1 : videoActivity.savedPosition)));
    }
}
