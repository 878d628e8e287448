/*
 * Handles a load-more reply for the teacher comment history list. A successful, non-empty page is
 * appended to the fragment's comments, the adapter receives the whole list again, and pageStep
 * grows by one. Other result codes and parse failures are only logged, and a network error only
 * shows a toast.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserCommentTeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentTeacherHistoryMoreCallback implements Callback.CommonCallback<String> {
    final CommentTeacherHistoryFragment owner;

    CommentTeacherHistoryMoreCallback(final CommentTeacherHistoryFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess(String result) {
        UserCommentTeacherInfo userCommentInfo;
        try {
            userCommentInfo = new Gson().fromJson(result, UserCommentTeacherInfo.class);
            if (userCommentInfo.getResCode() == 1) {
                if(!userCommentInfo.getResData().isEmpty()) {
                    owner. comments.addAll(userCommentInfo.getResData());
                    owner. adapter.setComments(owner.comments);
                    // pageStep only counts pages that added comments, so an empty reply keeps it
                    // in place for the next request.
                    owner. pageStep++;
                }
            } else {
                AppLog.logResponse(result);
                AppLog.e(userCommentInfo.getResMsg());

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserCommentTeacherInfo类出错");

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
        // Stops the load-more indicator after every outcome.
        owner.recyclerView.stopLoadingMore();
    }
}
