/*
 * Fades MNKSActivity's window by copying each animated value into the window's alpha on every
 * animator frame.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class WindowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final MNKSActivity activity;
    final Window window;

    WindowAlphaUpdater(MNKSActivity activity, Window window) {

        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        WindowManager.LayoutParams lp = window.getAttributes();
        // The animator must produce Float values, for example from ValueAnimator.ofFloat, or this
        // cast throws ClassCastException.
        lp.alpha = (float) animation.getAnimatedValue();
        window.setAttributes(lp);
    }
}
