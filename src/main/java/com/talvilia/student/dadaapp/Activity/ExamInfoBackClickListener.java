/*
 * Closes ExamInfoActivity on click. overridePendingTransition follows finish immediately so that
 * in_from_left and out_to_right replace the default transition.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ExamInfoBackClickListener implements View.OnClickListener {
    final ExamInfoActivity activity;

    ExamInfoBackClickListener(ExamInfoActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
