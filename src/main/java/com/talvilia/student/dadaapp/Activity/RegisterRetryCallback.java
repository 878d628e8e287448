/*
 * Reads the server's JSON reply to a registration request; with resCode 1 it stores the phone
 * field's text under stu_phone and finishes the activity. Every callback hides the loading
 * indicator, and since xUtils calls onFinished after each outcome, dismissLoading is called twice.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class RegisterRetryCallback implements Callback.CommonCallback<String> {
    final RegisterActivity activity;

    RegisterRetryCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        AppLog.error(result);
        // 回调成功
        try {
            JSONObject obj = new JSONObject(result);

            if (obj.getInt("resCode") == 1) {//注册成功
                activity.userInfoDb.put(
                        "stu_phone",
                        activity.phoneEdit.getText()
                                .toString());// 设置用户名
                activity.finish();
            }
            // Runs for any parsed reply, so the user sees the server's reason on failure too.
            ToastUtils.showToast(obj.getString("resMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.dismissLoading();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures show no message; only the loading indicator is hidden.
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
