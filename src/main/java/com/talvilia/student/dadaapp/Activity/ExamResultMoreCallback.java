/*
 * Handles a load-more request for ExamResultHistoryActivity. A non-empty page is appended to
 * resultList and the whole list is pushed to the adapter again. Empty, failed or malformed replies
 * leave the list and page count unchanged. onFinished always stops the load-more indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.ExamResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class ExamResultMoreCallback implements Callback.CommonCallback<String> {
    final ExamResultHistoryActivity activity;

    ExamResultMoreCallback(ExamResultHistoryActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            ExamResult list = gson.fromJson(result, ExamResult.class);
            if (list.getResCode() == 1) {
                if (!list.getResData().isEmpty()) {
                    activity.resultList.addAll(list.getResData());
                    activity.adapter.setResults(activity.resultList);
                    // Example: after the first load sets pageIncrement to 1, two non-empty
                    // load-more replies leave it at 3.
                    activity.pageIncrement++;
                }
            } else com.logging.util.AppLog.e(list.getResMsg());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.json(result);
            com.logging.util.AppLog.e("转换ExamResult类出错");
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.listView.stopLoadingMore();
    }

}
