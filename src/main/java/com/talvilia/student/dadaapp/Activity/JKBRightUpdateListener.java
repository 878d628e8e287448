/*
 * Feeds each animated Float into the progress circle's money value. The animator must produce
 * Float values, or the cast throws.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;

class JKBRightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final JKBActivity activity;

    JKBRightUpdateListener(JKBActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.progressCircle.setMoney((Float) valueAnimator.getAnimatedValue());
    }
}
