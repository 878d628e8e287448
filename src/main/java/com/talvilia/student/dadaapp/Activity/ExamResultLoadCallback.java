/*
 * Handles the first-page or refresh request for ExamResultHistoryActivity. A non-empty page
 * replaces resultList, updates the adapter, sets list state 0 and copies currentPage into
 * pageIncrement, which ExamResultMoreCallback then advances. Failures switch the list to state -1,
 * or to -2 on a transport error, only while nothing is shown. onFinished always stops the refresh
 * indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.ExamResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class ExamResultLoadCallback implements Callback.CommonCallback<String> {
    final ExamResultHistoryActivity activity;

    ExamResultLoadCallback(ExamResultHistoryActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            ExamResult list = gson.fromJson(result, ExamResult.class);
            if (list.getResCode() == 1) {
                // An empty page sets state -1 even when resultList still holds earlier rows. The
                // failure branches below check isEmpty first.
                if (!list.getResData().isEmpty()) {
                    activity.resultList = list.getResData();
                    activity.adapter.setResults(activity.resultList);
                    activity.listView.setState(0);
                    activity.pageIncrement = activity.currentPage;
                } else activity.listView.setState(-1);
            } else {
                com.logging.util.AppLog.e(list.getResMsg());
                if (activity.resultList.isEmpty())
                    activity.listView.setState(-1);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.json(result);
            com.logging.util.AppLog.e("转换ExamResult类出错");
            if (activity.resultList.isEmpty())
                activity.listView.setState(-1);
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToastRes(R.string.error_info);
        if (activity.resultList.isEmpty()) activity.listView.setState(-2);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.listView.stopRefreshing();
    }
}
