/*
 * Timer task that on each run sends a message with what 1 through the view's handler, the value
 * CountdownHandler checks for as a tick.
 */
package com.talvilia.student.dadaapp.View;

import android.os.Message;

import java.util.TimerTask;

/**
 * 用于计时
 */

class TickTask extends TimerTask {
    final MyTimeTextView timeView;

    TickTask(MyTimeTextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void run() {
        //发送Handler通知
        final Message message = timeView.handler.obtainMessage();
        //由定时器启动
        message.what = 1;
        //Handler发出通知
        timeView.handler.sendMessage(message);
    }
}
