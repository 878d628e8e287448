/*
 * Handles the server reply for the first page of comments. A good reply replaces the shown list. A
 * bad reply toasts and, only when nothing is shown yet, switches the list to an error state. The
 * pull-to-refresh spinner is stopped once the request ends.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 评论加载回调
 */
class CommentListLoadCallback implements Callback.CommonCallback<String> {
    final KYQActivity activity;

    CommentListLoadCallback(KYQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            KYQCommentList commentList = new Gson().fromJson(result, KYQCommentList.class);
            if (commentList.getResCode() == 1) {
                // The list from this reply becomes activity.comments itself, so later load-more
                // replies append onto it.
                activity.comments = commentList.getResData().getInfo();
                activity.commentAdapter.setComments(activity.comments);
                activity.listView.getPullRefreshRecyclerView().setItemCount(activity.firstPageSize);
                activity.listView.setState(0);
            } else {
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(commentList.getResMsg());
                ToastUtils.showToast(commentList.getResMsg());
                // A list that is already on screen is left alone. State -1 marks a server or parse
                // failure and -2 marks a network failure.
                if (activity.comments.isEmpty()) {
                    activity.listView.setState(-1);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换CommentList类出错");
            if (activity.comments.isEmpty()) {
                activity.listView.setState(-1);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (activity.comments.isEmpty()) {
            activity.listView.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Called once the request ends, whatever the outcome, so the refresh indicator is stopped
        // after success and failure alike.
        activity.listView.stopRefreshing();
    }
}
