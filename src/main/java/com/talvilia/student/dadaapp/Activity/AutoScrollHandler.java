/*
 * Moves the exam pager in MNKSActivity one page forward when an auto-advance message arrives.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final MNKSActivity activity;

    AutoScrollHandler(MNKSActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // arg1 must match the page now shown. A message for page 3 moves to page 4 only while page
        // 3 is still on screen, so a message for a page the user has since left is ignored.
        if (activity.answerReady && msg.what == 1 && msg.arg1 == activity.currentIndex)
            activity.viewPager.setCurrentItem(msg.arg1 + 1);

    }
}
