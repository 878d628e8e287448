/*
 * Test hook for ScrollViewContainer. It shows a short toast each time the container reports that
 * the second page was opened.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.talvilia.student.dadaapp.View.ScrollViewContainer;

class TestOpenSecondPageListener implements ScrollViewContainer.OnOpenSecondPageListener {
    final TestActivity activity;

    TestOpenSecondPageListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenSecondPage() {
        Toast.makeText(activity, "打开第二界面", Toast.LENGTH_SHORT).show();
    }
}
