/*
 * Reacts when the scroll container opens its second page. If the static map view is hidden, it
 * fakes a tap near the container's bottom left corner by dispatching a down event and then an up
 * event. It then loads the static map while mapLoaded is false.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvilia.student.dadaapp.View.ScrollViewContainer;

class DrivingScrollListener implements ScrollViewContainer.OnOpenSecondPageListener {
    final DrivingDetailsActivity activity;

    DrivingScrollListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenSecondPage() {
        // Nothing happens until the school details reply has set drivingInfo.
        if (activity.drivingInfo == null) return;
        // The fake tap lands 5 pixels in from the container's left edge and 1 pixel above its
        // bottom, and both events use the current uptime.
        if (activity.staticMap.getVisibility() == View.GONE) {
            //在容器左下角模拟一次点击(按下 + 抬起)
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                    activity.scrollContainer.getLeft() + 5, activity.scrollContainer.getBottom() - 1, 0);
            activity.scrollContainer.dispatchTouchEvent(motionEvent);
            motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    activity.scrollContainer.getLeft() + 5, activity.scrollContainer.getBottom() - 1, 0);
            activity.scrollContainer.dispatchTouchEvent(motionEvent);
        }
        // The flag check means the map is loaded only while mapLoaded is still false.
        if (!activity.mapLoaded) {
            activity.loadStaticMap();
        }
    }
}
