/*
 * Handles the first load or a refresh of the teacher comment history list for a
 * CommentTeacherHistoryFragment. With result code 1, the response data replaces the fragment's
 * comments. A non-empty list is bound with state 0 and copies page into pageStep, while a null or
 * empty one gives state -1. Failures set state -1, or -2 for network errors, but only when no
 * comments are held, so a list shown earlier stays on screen.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserCommentTeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentTeacherHistoryLoadCallback implements Callback.CommonCallback<String> {
    final CommentTeacherHistoryFragment owner;

    CommentTeacherHistoryLoadCallback(final CommentTeacherHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        UserCommentTeacherInfo userCommentInfo;
        try {
            userCommentInfo = new Gson().fromJson(result, UserCommentTeacherInfo.class);
            if (userCommentInfo.getResCode() == 1) {
                // The list is assigned before the check, so a null or empty reply also drops the
                // comments shown before.
                owner.  comments  = userCommentInfo.getResData();
                if (owner. comments != null && !owner. comments.isEmpty()) {
                    owner.  adapter.setComments(owner.comments);
                    owner.  recyclerView.setState(0);
                    // pageStep now matches page; the load-more callback then raises pageStep by
                    // one for each page it appends.
                    owner.pageStep = owner. page;
                } else {
                    owner. recyclerView.setState(-1);
                }
            } else {
                AppLog.logResponse(result);
                AppLog.e(userCommentInfo.getResMsg());
                ToastUtils.showToast(userCommentInfo.getResMsg());
                // comments is not reassigned on this path, so a list from an earlier load leaves
                // the state untouched.
                if (owner. comments == null || owner. comments.isEmpty()) {
                    owner.  recyclerView.setState(-1);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserCommentTeacherInfo类出错");
            if (owner. comments == null || owner. comments.isEmpty()) {
                owner. recyclerView.setState(-1);
            }

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (owner. comments == null || owner. comments.isEmpty()) {
            owner. recyclerView.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        owner.recyclerView.stopRefreshing();
    }
}
