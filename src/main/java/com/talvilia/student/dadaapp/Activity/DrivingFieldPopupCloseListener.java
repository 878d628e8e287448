/*
 * Dismisses the given popup window on click only if it is non-null and still showing. Repeated
 * taps or a null window are no-ops.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.widget.PopupWindow;

class DrivingFieldPopupCloseListener implements View.OnClickListener {
    final DrivingFieldMapActivity activity;
    final PopupWindow window;

    DrivingFieldPopupCloseListener(DrivingFieldMapActivity mActivity, PopupWindow mWindow) {
        activity = mActivity;
        window = mWindow;
    }

    @Override
    public void onClick(View v) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
