/*
 * Writes each Float value from a ValueAnimator into the alpha of the window given for
 * OrderBusFragment. The params are fetched and passed back to setAttributes on every frame,
 * because the window only applies edited params when they are set again.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

class WindowAlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final Window window;
    final OrderBusFragment fragment;

    WindowAlphaAnimatorListener(OrderBusFragment orderBusFragment, Window window) {
        this.fragment = orderBusFragment;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = ((Float) animation.getAnimatedValue()).floatValue();
        this.window.setAttributes(lp);
    }
}
