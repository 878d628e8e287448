/*
 * Loads the first page of bookings for MyProgressActivity's current subject and replaces the
 * matching list: topics from getTopics2 for subjectType 2, moreTopics from getTopics3 for 3. It
 * restarts pageStep from pageNo for the load-more callback. It clears tabChanged once a reply is
 * parsed or the request fails, and onFinished stops the refresh indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class ProgressBookingRefreshCallback implements Callback.CommonCallback<String> {

    final MyProgressActivity activity;

    ProgressBookingRefreshCallback(MyProgressActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            UserBookingList bookingList = new Gson().fromJson(result, UserBookingList.class);
            if (bookingList.getResCode() == 1) {
                // Any other subjectType leaves both lists and the adapter unchanged, though
                // pageStep is still reset below.
                if (activity.subjectType == 2) {
                    activity.topics = bookingList.getResData().getTopics2();
                    activity.progressAdapter.setData(activity.topics);
                } else if (activity.subjectType == 3) {
                    activity.moreTopics = bookingList.getResData().getTopics3();
                    activity.progressAdapter.setData(activity.moreTopics);
                }
                // ProgressBookingLoadMoreCallback adds one to pageStep for each code-1 reply, so
                // pageNo 1 becomes 2 after one load-more.
                activity.pageStep = activity.pageNo;
            } else {
                AppLog.json(result);
                AppLog.error(bookingList.getResMsg());
                ToastUtils.showToast(bookingList.getResMsg());
            }
            activity.tabChanged = false;
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换UserBookingList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        ToastUtils.showToast(R.string.error_info);
        activity.tabChanged = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.refreshRecycler.stopRefreshing();
    }
}
