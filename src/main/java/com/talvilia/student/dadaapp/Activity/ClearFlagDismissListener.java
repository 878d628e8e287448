/*
 * When a popup window closes, this clears the fullscreen flag on the details activity's window, so
 * the system status bar is shown again.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ClearFlagDismissListener implements PopupWindow.OnDismissListener {
    final DrivingDetailsActivity activity;

    ClearFlagDismissListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
