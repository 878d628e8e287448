/*
 * Closes the activity's popupWindow on click. popupWindow must already exist, because dismiss is
 * called on it without a null check.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

class DrivingDetailsClickListener2 implements View.OnClickListener {
    final DrivingDetailsActivity activity;

    DrivingDetailsClickListener2(DrivingDetailsActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
