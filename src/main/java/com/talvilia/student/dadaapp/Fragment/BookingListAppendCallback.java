/*
 * Handles a load-more page of booking topics for MySchoolFragment. The fragment's subject (2 or 3)
 * decides whether the page is appended to topics or to loadedTopics, and the adapter is then given
 * the grown list. It pairs with BookingListCallback, which loads the first page and resets
 * pageIncrement. Both a parsed reply and a network error clear subjectSwitched, and onFinished
 * always ends the load-more indicator.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class BookingListAppendCallback implements Callback.CommonCallback<String> {
    final MySchoolFragment fragment;

    BookingListAppendCallback(MySchoolFragment mySchoolFragment) {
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
                // Appending needs an existing, non-empty first page. If that list is null or
                // empty, the page is dropped and pageIncrement stays unchanged.
                if (this.fragment.subject == 2 && this.fragment.topics != null && !this.fragment.topics.isEmpty()) {
                    this.fragment.topics.addAll(userBookingList.getResData().getTopics2());
                    this.fragment.adapter.setData(this.fragment.topics);
                    // Counts appended pages. If the first load set pageIncrement to 1, two
                    // successful appends leave it at 3.
                    this.fragment.pageIncrement++;
                } else if (this.fragment.subject == 3 && this.fragment.loadedTopics != null && !this.fragment.loadedTopics.isEmpty()) {
                    this.fragment.loadedTopics.addAll(userBookingList.getResData().getTopics3());
                    this.fragment.adapter.setData(this.fragment.loadedTopics);
                    this.fragment.pageIncrement++;
                }
            } else {
                AppLog.json(result);
                AppLog.e(userBookingList.getResMsg());
            }
            // Cleared after any parsed reply, whatever its result code. A parse exception jumps
            // past this line and leaves the flag set.
            this.fragment.subjectSwitched = false;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserBookingList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        this.fragment.subjectSwitched = false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Runs after every outcome, so the load-more indicator is stopped even on error or cancel.
        this.fragment.recyclerView.stopLoadingMore();
    }
}
