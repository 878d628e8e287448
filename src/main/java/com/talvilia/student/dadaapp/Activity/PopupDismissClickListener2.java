/*
 * Closes SJLXActivity's question popup when the view this listener is attached to is tapped.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

final class PopupDismissClickListener2 implements View.OnClickListener{
    final SJLXActivity activity;

    PopupDismissClickListener2(SJLXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.questionPopup.dismiss();
    }
}
