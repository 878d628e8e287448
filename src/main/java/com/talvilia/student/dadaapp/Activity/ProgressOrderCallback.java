/*
 * Fetches the user's order for MyProgressActivity and shows it in schoolInfoView. It sets the
 * study progress from the stu_study string, then requests the bookings through loadPage. On
 * failure it toasts or logs, and sets state -1 (or -2 on a network error) only while both topic
 * lists are empty. The refresh indicator is stopped in onError and again in onFinished.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UserOrderInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class ProgressOrderCallback implements Callback.CommonCallback<String> {

    final MyProgressActivity activity;

    ProgressOrderCallback(MyProgressActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            UserOrderInfo orderInfo = new Gson().fromJson(result, UserOrderInfo.class);
            if (orderInfo.getResCode() == 1) {
                activity.schoolInfoView.setOrderInfo(orderInfo.getResData());
                if (activity.schoolInfoView == null) {
                    activity.refreshRecycler.setState(-1);
                }else {
                    try {
                        // stu_study arrives as a string. A non-numeric value is logged and the
                        // progress is left unset, and loadPage below still runs.
                        activity.studyProgressView.setProgress(Integer.valueOf(orderInfo.getResData().getStu_study()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        AppLog.error("转换进度字符串为int出错");
                    }

                    // The bookings are requested only after a code-1 order reply, and the recycler
                    // is then put in state 0.
                    activity.loadPage();
                    activity.refreshRecycler.setState(0);
                }
            } else {
                AppLog.json(result);
                AppLog.error(orderInfo.getResMsg()); 
                // Both topics and moreTopics must be empty for the error state; if either has
                // items, the state is left as it is.
                if (activity.topics.isEmpty() && activity.moreTopics.isEmpty()) {
                    activity.refreshRecycler.setState(-1);
                } 
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换UserOrderInfo类出错");
            if (activity.topics.isEmpty() && activity.moreTopics.isEmpty()) {
                activity.refreshRecycler.setState(-1);
            } 
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        ToastUtils.showToast(R.string.error_info);
        activity.refreshRecycler.stopRefreshing();
        if (activity.topics.isEmpty() && activity.moreTopics.isEmpty()) {
            activity.refreshRecycler.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

        activity.refreshRecycler.stopRefreshing();
    }
}
