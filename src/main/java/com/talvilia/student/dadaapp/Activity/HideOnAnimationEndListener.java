/*
 * Sets the video controller layout to GONE once an animation ends, so the layout stays visible
 * while it animates; start and repeat do nothing.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束时隐藏监听器
 */
class HideOnAnimationEndListener implements Animation.AnimationListener {
    final KmVideoInfoActivity videoActivity;

    HideOnAnimationEndListener(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        videoActivity.controllerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
