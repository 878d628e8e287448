/*
 * Drives the video controller overlay through one show-then-hide cycle. The layout is made visible
 * when the attached animation starts; when that animation ends, the hide animation is started and
 * the layout is set GONE.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 控件动画监听器
 */
class ControlsAnimationListener implements Animation.AnimationListener {
    final KmVideoInfoActivity videoActivity;

    ControlsAnimationListener(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        videoActivity.controllerHidden = true;
        videoActivity.controllerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // controllerHidden is true only while this animation runs and is reset here before the
        // hide animation begins.
        videoActivity.controllerHidden = false;
        // 视频控件开始隐藏动画
        videoActivity.controllerLayout.startAnimation(videoActivity.hideAnimation);
        videoActivity.controllerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
