/*
 * Handles the reply to a verification-code request from RegisterActivity. On success the countdown
 * starts. A different resCode, bad JSON or a network error instead re-enables codeButton and
 * restores its action bar text colour so the user can ask again. The loading dialog is dismissed
 * on every path.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SendCodeCallback implements Callback.CommonCallback<String> {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        AppLog.error(result);
        // 回调成功
        try {
            JSONObject obj = new JSONObject(result);
            // On resCode 1 the timer runs 120000 ms in 1000 ms ticks, which gives 120 ticks. It is
            // created through activity.new because CodeCountDownTimer is an inner class of the
            // activity.
            if (obj.getInt("resCode") == 1) {//发送成功
                //倒计时开始
                activity.new CodeCountDownTimer(120000, 1000).start();
            } else {
                //启动按钮
                activity.codeButton.setEnabled(true);
                activity.codeButton.setTextColor(AndroidUtils.getColor(activity.getBaseContext(), R.color.actionbar_color));
            }
            ToastUtils.showToast(obj.getString("resMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
            //启动按钮
            activity.codeButton.setEnabled(true);
            activity.codeButton.setTextColor(AndroidUtils.getColor(activity.getBaseContext(), R.color.actionbar_color));
        }
        activity.dismissLoading();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast shows the exception's own message and uses the xUtils application context
        // rather than the activity.
        Toast.makeText(org.xutils.x.app(), ex.getMessage(),
                Toast.LENGTH_LONG).show();
        //启动按钮
        activity.codeButton.setEnabled(true);
        activity.codeButton.setTextColor(AndroidUtils.getColor(activity.getBaseContext(), R.color.actionbar_color));
        activity.dismissLoading();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.dismissLoading();
    }

    @Override
    public void onFinished() {
        activity.dismissLoading();
    }
}
