/*
 * Back button handler for the video screen: it finishes the screen and plays a left-to-right slide
 * instead of the default exit animation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 视频退出点击监听器
 */
class VideoExitClickListener implements View.OnClickListener {
    final KmVideoInfoActivity videoActivity;

    VideoExitClickListener(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        videoActivity.finish();
        videoActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
