/*
 * Test hook for ScrollViewContainer's over-scroll callback. It toasts "继续上拉" when the state is 1
 * and "回宫" for any other state value.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.talvilia.student.dadaapp.View.ScrollViewContainer;

class TestOverScrollListener implements ScrollViewContainer.OnOverScrollListener {
    final TestActivity activity;

    TestOverScrollListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOverScroll(int state) {
        if (state == 1) {
            Toast.makeText(activity, "继续上拉", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "回宫", Toast.LENGTH_SHORT).show();
        }
    }
}
