/*
 * Loads the order info shown at the top of CommentSchoolHistoryFragment's list. On result code 1
 * with data, the header view is filled and added once. Then loadHistoryPage fetches the comments,
 * pageOffset is reset to pageNo and the list state is set to 0. Missing data sets state -1, and so
 * does bad JSON when no comments are loaded. A network error with no comments sets state -2, and
 * the refresh indicator stops after every outcome.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserOrderInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentHistoryCallback implements Callback.CommonCallback<String> {
    final CommentSchoolHistoryFragment fragment;

    CommentHistoryCallback(CommentSchoolHistoryFragment commentHistoryFragment) {
        this.fragment = commentHistoryFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            UserOrderInfo orderInfo = new Gson().fromJson(result, UserOrderInfo.class);
            if (orderInfo.getResCode() == 1) {
                if (orderInfo.getResData() != null) {
                    this.fragment.headerView.setOrderInfo(orderInfo.getResData());
                    // Adds the header only when the list has none, so repeated refreshes do not
                    // stack copies of it.
                    if (this.fragment.recyclerView.getmHeaderViewList().isEmpty()) {
                        this.fragment.recyclerView.addHeaderView(this.fragment.headerView);
                    }
                    this.fragment.loadHistoryPage();
                    this.fragment.pageOffset = this.fragment.pageNo;
                    this.fragment.recyclerView.setState(0);
                    return;
                }
                this.fragment.recyclerView.setState(-1);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserOrderInfo类出错");
            // Comments already on screen are kept; only an empty list switches to state -1.
            if (this.fragment.comments.isEmpty()) {
                this.fragment.recyclerView.setState(-1);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (this.fragment.comments.isEmpty()) {
            this.fragment.recyclerView.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        this.fragment.recyclerView.stopRefreshing();
    }
}
