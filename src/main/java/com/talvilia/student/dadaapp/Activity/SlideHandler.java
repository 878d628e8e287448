/*
 * Moves SJLXActivity's view pager forward when a message with what set to 1 arrives.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;

final class SlideHandler extends Handler {
    final SJLXActivity activity;

    SlideHandler(SJLXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With arg1 = 4 and currentIndex still 4, the pager moves to page 5; if the page has
        // changed, the message is ignored.
        if(msg.what==1)
        {
            //当前之前的位置一样，说明View没有滑动，可以根据当前位置滑动到下一个View上
            if(msg.arg1==activity.currentIndex)
                activity.viewPager.setCurrentItem(msg.arg1+1);
        }
    }
}
