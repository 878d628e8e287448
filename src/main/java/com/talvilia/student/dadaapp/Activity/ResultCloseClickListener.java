/*
 * Closes SJLXActivity with result code 1002 and a slide-out animation when tapped.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

final class ResultCloseClickListener implements View.OnClickListener {
    final SJLXActivity activity;

    ResultCloseClickListener(SJLXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setResult must come before finish() for the caller to receive 1002.
        activity.setResult(1002);//传递数据
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
