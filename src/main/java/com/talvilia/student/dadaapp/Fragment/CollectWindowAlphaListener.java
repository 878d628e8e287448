/*
 * Applies each frame of a float ValueAnimator as a window's alpha. The attributes are read,
 * changed and passed back to setAttributes each time, because the window does not take up edited
 * params until they are set again. The animator must produce Float values, or the cast fails.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class CollectWindowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CollectFragment fragment;
    final Window window;

    CollectWindowAlphaListener(CollectFragment collectFragment, Window window) {
        this.fragment = collectFragment;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = ((Float) animation.getAnimatedValue()).floatValue();
        this.window.setAttributes(lp);
    }
}
