/*
 * Submits the user's comment and reacts to the reply. With resCode 1, a toast is shown and the
 * activity finishes with a slide that enters from the left and exits to the right. Any other code
 * toasts and logs the server's resMsg, and the screen stays open. A network error shows the
 * generic R.string.error_info toast.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.CommentResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class UserCommentSubmitCallback implements Callback.CommonCallback<String> {
    final UserCommentActivity activity;

    UserCommentSubmitCallback(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            CommentResult cr = new Gson().fromJson(result, CommentResult.class);
            if (cr.getResCode() == 1) {
                ToastUtils.showToast("评论成功");
                // The screen closes only on success, so a rejected comment leaves the user on this
                // screen.
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else {
                ToastUtils.showToast(cr.getResMsg());
                com.logging.util.AppLog.e(cr.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A parse failure shows no toast. The raw body goes to AppLog.json.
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
