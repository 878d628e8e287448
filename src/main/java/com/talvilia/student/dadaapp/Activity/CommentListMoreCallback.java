/*
 * Handles a load-more reply for the comment list. It appends the next page to the comments already
 * shown and advances the page counter only when the server reports success.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 评论加载更多回调
 */
class CommentListMoreCallback implements Callback.CommonCallback<String> {
    final KYQActivity activity;

    CommentListMoreCallback(KYQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            KYQCommentList commentList = new Gson().fromJson(result, KYQCommentList.class);
            if (commentList.getResCode() == 1) {
                activity.comments.addAll(commentList.getResData().getInfo());
                activity.commentAdapter.setComments(activity.comments);
                // For example, 20 loaded comments set firstPageSize to 21, the count the
                // first-page callback passes to setItemCount on its next refresh.
                activity.firstPageSize = activity.comments.size() + 1;
                // Only a successful page moves the counter on; a failed or unparsable reply leaves
                // it as it was.
                activity.pageIncrement++;
            } else {
                // Server-side failures are only logged here, with no toast, unlike the first-page
                // load.
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(commentList.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换CommentList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.listView.stopLoadingMore();
    }
}
