/*
 * Appends a further page of teacher comments to activity.comments and advances pageOffset by one
 * page. It relies on TeacherCommentCallback having set activity.comments first, since addAll
 * writes into that list. A network error is silent apart from onFinished, which ends the load-more
 * indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UserCommentInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class TeacherCommentLoadMoreCallback implements Callback.CommonCallback<String> {
    final TeacherInfoActivity activity;

    TeacherCommentLoadMoreCallback(TeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            UserCommentInfo uc = new Gson().fromJson(result, UserCommentInfo.class);
            if (uc.getResCode() == 1) {
                // An empty page leaves comments and pageOffset unchanged, so the next load-more
                // asks for the same offset again.
                if (!uc.getResData().isEmpty()) {
                    activity.comments.addAll(uc.getResData());
                    activity.commentAdapter.setComments(activity.comments);
                    activity.pageOffset++;
                }
            } else {
                // On a rejected request, the raw body is logged before the message.
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(uc.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换UserCommentInfo类出错");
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
        activity.commentList.stopLoadingMore();
    }
}
