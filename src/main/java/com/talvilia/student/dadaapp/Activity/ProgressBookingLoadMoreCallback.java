/*
 * Appends a further page of bookings to MyProgressActivity's list for the current subject, while
 * ProgressBookingRefreshCallback replaces that list. subjectType 2 reads getTopics2 into topics,
 * and 3 reads getTopics3 into moreTopics. pageStep advances on each code-1 reply, and tabChanged
 * is cleared after a parsed reply or a network error.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class ProgressBookingLoadMoreCallback implements Callback.CommonCallback<String> {

    final MyProgressActivity activity;

    ProgressBookingLoadMoreCallback(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            UserBookingList bookingList = new Gson().fromJson(result, UserBookingList.class);
            if (bookingList.getResCode() == 1) {
                // Appending happens only onto a non-empty list already loaded by a refresh. If
                // that list is null or empty, the page is not added, though pageStep still
                // advances below.
                if (activity.subjectType == 2 && activity.topics !=null && !activity.topics.isEmpty()) {
                    activity.topics.addAll(bookingList.getResData().getTopics2());
                    activity.progressAdapter.setData(activity.topics);
                } else if (activity.subjectType == 3 && activity.moreTopics != null && !activity.moreTopics.isEmpty()) {
                    activity.moreTopics.addAll(bookingList.getResData().getTopics3());
                    activity.progressAdapter.setData(activity.moreTopics);
                }
                activity.pageStep++;
            } else {
                AppLog.json(result);
                AppLog.error(bookingList.getResMsg());
            }
            // Reset for any parsed reply whatever its code; a parse failure skips this and leaves
            // tabChanged as it was.
            activity.tabChanged = false;
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换UserBookingList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.tabChanged = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.refreshRecycler.stopLoadingMore();
    }
}
