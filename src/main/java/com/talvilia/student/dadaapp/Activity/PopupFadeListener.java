/*
 * When a popup is dismissed, fades the activity's mask view from fully opaque to transparent over
 * 300 ms on an accelerating curve. The mask only becomes transparent; its visibility is left
 * unchanged.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

class PopupFadeListener implements PopupWindow.OnDismissListener {
    final DrivingDetailsActivity activity;

    PopupFadeListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(activity.maskView, "alpha", 1f, 0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.start();
    }
}
