/*
 * Applies each value of a running animation as the window's alpha, so the window fades as the
 * animation advances.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口透明度监听
 */
class WindowAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
    private final AssurePassThroughActivity activity;
    private final Window window;

    WindowAlphaListener(AssurePassThroughActivity activity, Window window)
    {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        WindowManager.LayoutParams lp = window.getAttributes();
        // getAnimatedValue returns an Object, so the cast requires a float animator such as
        // ValueAnimator.ofFloat(0.3f, 1.0f).
        lp.alpha = ((float) animation.getAnimatedValue());
        // setAttributes must be called again, because changing the returned params alone does not
        // update the window.
        window.setAttributes(lp);
    }
}
