/*
 * Handles the first page of booking topics for MySchoolFragment. On result code 1, the list for
 * the current subject replaces topics (subject 2) or loadedTopics (subject 3), and the adapter is
 * given that list. pageIncrement is then reset to page so that later appends by
 * BookingListAppendCallback count from there. Failures show the server message or a generic error
 * as a toast. subjectSwitched is cleared on a parsed reply or a network error, and the refresh
 * indicator stops once the call finishes.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class BookingListCallback implements Callback.CommonCallback<String> {
    final MySchoolFragment fragment;

    BookingListCallback(MySchoolFragment mySchoolFragment) {
        this.fragment = mySchoolFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            UserBookingList userBookingList = new Gson().fromJson(result, UserBookingList.class);
            if (userBookingList == null) {
                AppLog.e("转换UserBookingList类出错");
                return;
            }
            if (userBookingList.getResCode() == 1) {
                if (this.fragment.subject == 2) {
                    // Assigns instead of appending, so a refresh discards any pages added earlier.
                    this.fragment.topics = userBookingList.getResData().getTopics2();
                    this.fragment.adapter.setData(this.fragment.topics);
                } else if (this.fragment.subject == 3) {
                    this.fragment.loadedTopics = userBookingList.getResData().getTopics3();
                    this.fragment.adapter.setData(this.fragment.loadedTopics);
                }
                // Reset on every successful reply, even when subject is neither 2 nor 3 and no
                // list changed.
                this.fragment.pageIncrement = this.fragment.page;
            } else {
                AppLog.json(result);
                AppLog.e(userBookingList.getResMsg());
                ToastUtils.showToast(userBookingList.getResMsg());
            }
            this.fragment.subjectSwitched = false;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserBookingList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        this.fragment.subjectSwitched = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Stops the pull-to-refresh indicator after success, error or cancel alike.
        this.fragment.recyclerView.stopRefreshing();
    }
}
