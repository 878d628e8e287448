/*
 * Closes ExamResultHistoryActivity on click. The transition is overridden directly after finish so
 * the in_from_left and out_to_right animations are used.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ExamResultBackClickListener implements View.OnClickListener {
    final ExamResultHistoryActivity activity;

    ExamResultBackClickListener(ExamResultHistoryActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
