/*
 * Closes the given popup when its view is clicked, and does nothing if the popup is null or
 * already hidden. The activity reference is kept but never used.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final DrivingDetailsActivity activity;
    final PopupWindow popup;

    PopupDismissClickListener(DrivingDetailsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
