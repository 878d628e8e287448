/*
 * Timer task that sends a message with what 1 to the view's handler on each run, so the time
 * update runs on that handler's thread instead of the Timer's.
 */
package com.talvilia.student.dadaapp.View;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时发送更新时间的信号
 */

class CountdownTask extends TimerTask {
    final MyTimeTextView timeView;

    CountdownTask(MyTimeTextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void run() {
        //通过handler发送信号
        final Message message = timeView.handler.obtainMessage();
        //定时器发出的信号
        message.what = 1;
        //发送信号
        timeView.handler.sendMessage(message);
    }
}
