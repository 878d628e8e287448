/*
 * Handles one month of class data for TimeFragment. The parsed reply is stored as monthInfo before
 * fillCells and scrollToAvailable run. fillCells receives the calendar handed in at construction,
 * not whatever the fragment holds now. Parse errors log the raw body, and network errors are
 * ignored.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.OrderClassMonthInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;

import org.xutils.common.Callback;

class ClassMonthInfoCallback implements Callback.CommonCallback<String> {
    /**
     * The month passed to fillCells, fixed when this callback is built.
     */
    final Calendar calendar;
    final TimeFragment fragment;

    ClassMonthInfoCallback(TimeFragment timeFragment, Calendar calendar) {
        this.fragment = timeFragment;
        this.calendar = calendar;
    }

    @Override
    public void onSuccess(String s) {
        try {
            this.fragment.monthInfo = new Gson().fromJson(s, OrderClassMonthInfo.class);
            this.fragment.fillCells(this.calendar);
            this.fragment.scrollToAvailable();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.json(s);
            AppLog.e("解析OrderClassMonthInfo类出错");
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
