/*
 * Applies each frame of a ValueAnimator as the alpha of the given window, which an ErrorFragment
 * supplies.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class WindowAlphaAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ErrorFragment fragment;
    final Window window;

    WindowAlphaAnimatorListener2(ErrorFragment fragment, Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast needs an animator that produces Float values, such as one built with
        // ValueAnimator.ofFloat.
        lp.alpha = (Float) animation.getAnimatedValue();
        // Changing lp alone does not update the window; setAttributes applies the new alpha.
        window.setAttributes(lp);
    }
}
