/*
 * Closes the activity's popup on a rightward swipe, recording the x position on touch down and
 * comparing it on touch up. Returning true consumes every event.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.MotionEvent;
import android.view.View;

class PopupSwipeListener implements View.OnTouchListener {
    final DrivingDetailsActivity activity;
    float touchStartX;

    PopupSwipeListener(DrivingDetailsActivity activity) {
        this.activity = activity;
        touchStartX = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only a move of more than 100 pixels to the right counts. For example, down at 50
                // and up at 160 closes the popup, while up at 150 does not.
                if (event.getX() - touchStartX > 100)
                    activity.popupWindow.dismiss();
                break;
        }
        return true;
    }
}
