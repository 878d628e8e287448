/*
 * Polls the video view about every 200 ms on the thread that runs it, posting the current position
 * to the activity's handler as message what 1, until the activity's destroyed flag is set.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Message;

/**
 * 更新控件及信息进度轮询
 */
class VideoProgressPollRunnable implements Runnable {
    final KmVideoInfoActivity videoActivity;

    VideoProgressPollRunnable(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void run() {
        // Only destroyed ends the loop; an interrupt is printed and polling goes on.
        while (!videoActivity.destroyed) {
            Message message = videoActivity.handler.obtainMessage();
            message.what = 1;
            // A paused or stopped video sends 0, and VideoProgressHandler then shows savedPosition
            // instead.
            message.arg1 = videoActivity.videoView.isPlaying() ? videoActivity.videoView.getCurrentPosition() : 0;
            videoActivity.handler.sendMessage(message);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
