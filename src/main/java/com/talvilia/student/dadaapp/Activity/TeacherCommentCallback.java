/*
 * Loads the first page of a teacher's comments, for the initial load or a pull-to-refresh. With
 * resCode 1, the response list replaces activity.comments, is passed to commentAdapter, and
 * pageOffset is reset to activity.page. Other codes are only logged. onFinished stops the refresh
 * indicator whatever the outcome, so a failed request does not leave the list spinning.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UserCommentInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class TeacherCommentCallback implements Callback.CommonCallback<String> {
    final TeacherInfoActivity activity;

    TeacherCommentCallback(TeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            UserCommentInfo uc = new Gson().fromJson(result, UserCommentInfo.class);
            if (uc.getResCode() == 1) {
                // The list is replaced, not appended, so a refresh drops any pages loaded before
                // it.
                activity.comments = uc.getResData();
                activity.commentAdapter.setComments(activity.comments);
                // TeacherCommentLoadMoreCallback counts up from this pageOffset, so later pages
                // follow on from this reset.
                activity.pageOffset = activity.page;
            } else {
                com.logging.util.AppLog.e(uc.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换UserCommentInfo类出错");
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
        activity.commentList.stopRefreshing();
    }
}
