/*
 * The back button for ExamActivity hands result code 102 to the calling activity before finishing.
 * It then plays in_from_left and out_to_right in place of the default transition.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ExamBackClickListener implements View.OnClickListener {
    final ExamActivity activity;

    ExamBackClickListener(ExamActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(102);
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
