/*
 * Applies each animated value as the alpha of a window's attributes, so an animator running from
 * 0.3 to 1 fades the window in step by step.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

/**
 *  更改窗口透明度回调
 */
final class WindowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SJLXActivity activity;
    final Window window;

    WindowAlphaUpdateListener(SJLXActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams lp            = window.getAttributes();
        // The animator must produce float values, or this cast fails.
        float                      alpha         = (float) animation.getAnimatedValue();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
