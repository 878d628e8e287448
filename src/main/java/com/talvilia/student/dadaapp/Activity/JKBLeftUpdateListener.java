/*
 * Feeds each animated value into the progress circle's sweep angle. The animator must produce
 * Float values, as ValueAnimator.ofFloat does, or the cast throws.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;

class JKBLeftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final JKBActivity activity;

    JKBLeftUpdateListener(JKBActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.progressCircle.setSweepAngle((Float) valueAnimator.getAnimatedValue());
    }
}
