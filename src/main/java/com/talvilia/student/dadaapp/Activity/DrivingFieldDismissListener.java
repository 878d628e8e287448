/*
 * Clears FLAG_FULLSCREEN on the map activity's window when the popup it listens to is dismissed,
 * so the status bar can show again.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DrivingFieldDismissListener implements PopupWindow.OnDismissListener {
    final DrivingFieldMapActivity activity;

    DrivingFieldDismissListener(DrivingFieldMapActivity mActivity) {
        activity = mActivity;
    }


    @Override
    public void onDismiss() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
}
