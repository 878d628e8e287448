/*
 * Handles the reply listing the bookable class days for OrderTimeActivity. The result is parsed
 * into OrderClassDayInfo and kept in activity.dayInfo. A non-empty resData replaces activity.days
 * and is shown through the adapter. Failures set state -1 for a bad reply or -2 for a network
 * error, but only while days is still empty, so a list loaded earlier stays on screen. onFinished
 * always stops the refresh indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.OrderClassDayInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

final class OrderClassDayCallback implements Callback.CommonCallback<String> {
    final OrderTimeActivity activity;

    OrderClassDayCallback(OrderTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            activity.dayInfo = new Gson().fromJson(result, OrderClassDayInfo.class);
            if (activity.dayInfo.getResCode() == 1) {
                // A null resData leaves the previous days in place, and the next check then sends
                // the view to state -1.
                if (activity.dayInfo.getResData() != null)
                    activity.days = activity.dayInfo.getResData();
                if (activity.dayInfo.getResData() != null && !activity.days.isEmpty()) {
                    activity.adapter.setData(activity.days);
                    // pageStep takes pageNo only after a page with data arrives.
                    activity.pageStep = activity.pageNo;
                    activity.listView.setState(0);
                } else {
                    activity.listView.setState(-1);
                }
            } else {
                ToastUtils.showToast(activity.dayInfo.getResMsg());
                if (activity.days.isEmpty())
                    activity.listView.setState(-1);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log("转换为OrderClassDayInfo类出错");
            if (activity.days.isEmpty())
                activity.listView.setState(-1);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (activity.days.isEmpty())
            activity.listView.setState(-2);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.listView.stopRefreshing();
    }
}
