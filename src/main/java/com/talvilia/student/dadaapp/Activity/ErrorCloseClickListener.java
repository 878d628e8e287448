/*
 * Closes ErrorAndCollectActivity on click. overridePendingTransition is called right after finish
 * so that in_from_left and out_to_right replace the default exit transition.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ErrorCloseClickListener implements View.OnClickListener {
    final ErrorAndCollectActivity activity;

    ErrorCloseClickListener(ErrorAndCollectActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
