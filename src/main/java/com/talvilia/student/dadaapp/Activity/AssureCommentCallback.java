package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.CommentResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * Never touches the UI. resCode 1 asks for the insured state again; other outcomes go only to
 * AppLog.e.
 */
class AssureCommentCallback implements Callback.CommonCallback<String> {
    final AssurePassThroughActivity activity;

    AssureCommentCallback(AssurePassThroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Only resCode 1 is acted on. Other codes show nothing, and a parse failure is only
            // passed to AppLog.e.
            if (new Gson().fromJson(result, CommentResult.class).getResCode() == 1) {
                com.logging.util.AppLog.e("回调成功");
                // asked again once the payment is reported: the ask sent with the report may be answered first
                activity.loadPayState();
            }
        } catch (JsonSyntaxException e) {
            com.logging.util.AppLog.e("转换CommentResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        com.logging.util.AppLog.e("回调失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
