/*
 * Handles the feedback-submit reply. resCode 1 shows a long confirmation toast and finishes
 * FeedbackActivity. Any other code toasts the server's resMsg and leaves the activity open.
 * Malformed JSON is only logged, and a failed request shows the generic error_info toast.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.talvilia.student.dadaapp.Gson.AddFeedback;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class FeedbackSubmitCallback implements Callback.CommonCallback<String> {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            Gson gson = new Gson();
            AddFeedback addFeedback = gson.fromJson(result, AddFeedback.class);
            if (addFeedback.getResCode() == 1) {
                Toast.makeText(activity, "您的意见反馈已经收到", Toast.LENGTH_LONG).show();
                // finish is called here without overridePendingTransition, so this close uses the
                // default transition rather than the back button's animations.
                activity.finish();
            } else {
                ToastUtils.showToast(addFeedback.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换AddFeedback类出错");
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToastRes(R.string.error_info);
        com.logging.util.AppLog.e("上传出错");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
