/*
 * Handles a load-more reply for the school comment history list. A successful, non-empty page is
 * appended to the fragment's shared comment list, and the adapter receives the whole list again.
 * An empty page, another result code or a parse failure leaves both the list and pageOffset
 * unchanged.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserCommentInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentSchoolHistoryMoreCallback implements Callback.CommonCallback<String> {
    final CommentSchoolHistoryFragment owner;

    CommentSchoolHistoryMoreCallback(final CommentSchoolHistoryFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess(String result) {
        UserCommentInfo userCommentInfo;
        try {
            userCommentInfo = new Gson().fromJson(result, UserCommentInfo.class);
            if (userCommentInfo.getResCode() == 1 && !userCommentInfo.getResData().isEmpty()) {
                owner. comments.addAll(userCommentInfo.getResData());
                owner.commentAdapter.setComments(owner. comments);
                // pageOffset only advances after a non-empty page, so an empty reply makes the
                // next load-more ask for the same offset again.
                owner.pageOffset++;

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Logs the raw body before the error message so the unparsable response can be
            // inspected.
            AppLog.logResponse(result);
            AppLog.e("转换UserCommentInfo类出错");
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
        owner.recyclerView.stopLoadingMore();
    }

}
