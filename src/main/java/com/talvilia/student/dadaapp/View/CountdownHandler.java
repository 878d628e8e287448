/*
 * Handler that advances a MyTimeTextView countdown on each message whose what is 1. It adds one
 * step to elapsedTime, shows endTime minus elapsedTime, and reports the elapsed text to
 * tickListener. At "00:00" it cancels the timer and calls finishListener. Any other message, or a
 * view that is not running, cancels the timer.
 */
package com.talvilia.student.dadaapp.View;

import android.os.Handler;
import android.os.Message;

import java.text.ParseException;
import java.util.Date;

/**
 * 用于更新控件中的时间
 */

class CountdownHandler extends Handler {
    final MyTimeTextView timeView;

    CountdownHandler(MyTimeTextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        //如果定时器启动且是定时器发出的信号
        if (timeView.running && msg.what == 1) {
            //计时增加 00:01
            try {
                // The step is whatever timeFormat parses from "00:01", so its size depends on the
                // view's format. A ParseException leaves elapsedTime unchanged, but the display is
                // still refreshed below.
                timeView.elapsedTime.setTime(timeView.elapsedTime.getTime() + timeView.timeFormat.parse("00:01").getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //根据经过的时间更新剩余时间
            final String timeString = timeView.timeFormat.format(new Date(timeView.endTime.getTime() - timeView.elapsedTime.getTime()));
            //显示时间
            timeView.setText(timeString);
            //如果需要监听计时
            if (timeView.tickListener != null) {
                //更新监听事件
                timeView.tickListener.onTimeChange(timeView.timeFormat.format(timeView.elapsedTime));
            }
            //如果计时完毕
            if (timeString.equals("00:00")) {
                //将计时器关闭
                timeView.timer.cancel();
                //如果需要监听事件
                if (null != timeView.finishListener) {
                    //通知监听事件完成
                    timeView.finishListener.onTimeOver();
                }

            }
        } else {
            //关闭定时器
            timeView.timer.cancel();
        }
    }
}
