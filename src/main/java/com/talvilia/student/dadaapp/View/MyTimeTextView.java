/*
 * Shows a mm:ss countdown. setmDate fixes the total time, shows it at once, and starts a Timer
 * that runs a CountdownTask every second after a one-second delay. stop() and each new setmDate
 * cancel the running Timer. The task, its handler and the two listeners share this view's fields,
 * so their state lives in the view.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimeZone;

/**
 * 倒计时控件: 每秒显示剩余时间 (mm:ss)，通知已用时间，剩余 00:00 时通知时间到
 */
public class MyTimeTextView extends TextView {

    /**
     * 计时是否在进行
     */
    boolean running;
    /**
     * 已用时间和总时间
     */
    Date elapsedTime = new Date(0);
    Date endTime = new Date(0);
    /**
     * GMT, so parsing "00:01" gives exactly one second
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    OnTimeChangeListener tickListener;
    OnTimeOverListener finishListener;
    Timer timer;
    Handler handler = new CountdownHandler(this);

    public MyTimeTextView(Context context) {
        super(context);
        // The GMT zone makes the formatter show a millisecond count as a plain duration, so 60000
        // ms formats as "01:00".
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public MyTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public void setTime(OnTimeChangeListener listener) {
        this.tickListener = listener;
    }

    public void setTimeOver(OnTimeOverListener listener) {
        this.finishListener = listener;
    }

    /**
     * 设置总时间并从头开始倒计时. The date is read as a local-time "mm:ss" value.
     */
    public void setmDate(Date date) {
        if (timer != null) {
            // The old Timer is cancelled first so that restarting never leaves two countdowns
            // running.
            timer.cancel();
        }
        // Example in UTC+8: a date parsed locally from "45:00" holds 2,700,000 − 28,800,000 ms.
        // Adding the 28,800,000 offset gives 2,700,000, which the GMT formatter shows as "45:00".
        endTime = new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
        elapsedTime = new Date(0);
        // Shows the full time at once, since the first tick comes only after one second.
        setText(timeFormat.format(endTime));
        running = true;
        timer = new Timer();
        // A cancelled Timer cannot schedule again, so a new one is made on every start.
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }

    /**
     * 停止计时
     */
    public void stop() {
        running = false;
        // timer is still null if setmDate was never called.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnTimeChangeListener {
        /**
         * @param time 已用时间 mm:ss
         */
        void onTimeChange(String time);
    }

    public interface OnTimeOverListener {
        void onTimeOver();
    }
}
