/*
 * Touch listener for a ScrollView inside a ScrollViewContainer that sets the container's
 * topReached flag only when the view's scrollY is 0 and direction is 1, and clears it otherwise.
 * Returning false leaves the event to the ScrollView.
 */
package com.talvilia.student.dadaapp.View;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动监听器
 */

class TopTouchListener implements View.OnTouchListener {
    final ScrollViewContainer container;

    TopTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        ScrollView scrollView = (ScrollView) v;
        //如果滚动已经在顶部
        if (scrollView.getScrollY() == 0) {
            //如果目前滚动处于上部
            if (container.direction == 1) {
                //显示顶部
                container.topReached = true;
            } else {
                container.topReached = false;
            }
        } else {
            container.topReached = false;
        }
        return false;
    }
}
