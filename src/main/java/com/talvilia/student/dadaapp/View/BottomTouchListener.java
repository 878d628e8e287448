/*
 * Touch listener for a ScrollView inside a ScrollViewContainer that sets the container's
 * bottomReached flag only when the view is scrolled to its end while direction is 0, and clears it
 * otherwise. Returning false leaves the event to the ScrollView.
 */
package com.talvilia.student.dadaapp.View;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class BottomTouchListener implements View.OnTouchListener {
    final ScrollViewContainer container;

    BottomTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // The end is the child's height minus the view's height, e.g. a child of 1500 in a view of
        // 600 puts the end at scrollY 900.
        ScrollView scrollView = (ScrollView) v;
        //如果已经是滚动到底部
        if (scrollView.getScrollY() == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
            //如果状态是下部
            if (container.direction == 0) {
                //到达底部
                container.bottomReached = true;
            } else {
                container.bottomReached = false;
            }
        } else {
            container.bottomReached = false;
        }
        return false;
    }
}
