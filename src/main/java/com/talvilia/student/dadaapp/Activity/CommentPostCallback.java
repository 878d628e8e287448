/*
 * Handles the reply to posting a comment. On success it clears and closes the input and tells the
 * list to refresh. On failure it shows the server's message.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.CommentResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 评论发送回调
 */
class CommentPostCallback implements Callback.CommonCallback<String> {
    final KYQActivity activity;

    CommentPostCallback(KYQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            CommentResult commentResult = new Gson().fromJson(result, CommentResult.class);
            if (commentResult.getResCode() == 1) {
                ToastUtils.showToast("评论成功");
                // The input is cleared and the list refreshed only after a successful post, so a
                // rejected comment stays in the box for editing.
                activity.commentInput.setText("");
                activity.hideKeyboard(activity.commentInput);
                activity.listView.notifyDataChanged();
            } else {
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(commentResult.getResMsg());
                ToastUtils.showToast(commentResult.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // The raw reply is logged because it could not be parsed into a CommentResult.
            com.logging.util.AppLog.json(result);
            com.logging.util.AppLog.e("转换CommentResult类出错");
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
    }
}
