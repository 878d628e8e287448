/*
 * Back button handler for the comment screen: it hides the keyboard, closes the screen and plays a
 * slide-out transition.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 退出当前页面点击监听器
 */
class KYQExitClickListener implements View.OnClickListener {
    final KYQActivity activity;

    KYQExitClickListener(KYQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity.commentInput);
        // overridePendingTransition must come right after finish for the left-to-right slide to
        // replace the default exit animation.
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
