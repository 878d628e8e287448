/*
 * Handles the server's reply to a login request built from loginIntent. On resCode 1 it stores the
 * login flag, login type and student id in userPrefs, broadcasts a login-success action and leaves
 * the login screen. Any other code toasts the server's message.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 登录回调
 */
class LoginResponseCallback implements Callback.CommonCallback<String> {
    final LoginActivity loginActivity;
    /**
     * Carries the extras sent with the request; its type extra is read back here on success.
     */
    final Intent loginIntent;

    LoginResponseCallback(LoginActivity loginActivity, Intent loginIntent) {
        this.loginActivity = loginActivity;
        this.loginIntent = loginIntent;
    }

    @Override
    public void onSuccess(String result) {
        com.logging.util.AppLog.e("登录 : " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resCode = jsonObject.getInt("resCode");			// 1代表登录成功
            if (resCode == 1) {
                loginActivity.userPrefs.put("islogin", true);
                // type must be an integer string such as the 1, 2 or 3 set by
                // ShareLoginAuthListener; anything else throws NumberFormatException, which the
                // JSONException catch does not handle.
                loginActivity.userPrefs.put("loginType", Integer.parseInt(loginIntent.getStringExtra("type")));
                loginActivity.userPrefs.put("uid", jsonObject.getJSONObject("resData").getJSONObject("info").getString("stu_id"));
                Intent intent = new Intent();
                intent.setAction("com.talvilia.student.dadaapp.loginSucces");
                // The same intent is sent through the local broadcast manager and again as a
                // global broadcast, so receivers registered either way hear it.
                LocalBroadcastManager.getInstance(GlobalData.newInstance()).sendBroadcast(intent);
                com.logging.util.AppLog.e("登录成功广播.... " + loginActivity.userPrefs.getString("uid"));
                GlobalData.newInstance().sendBroadcast(intent);
                loginActivity.onBackPressed();
            } else {
                ToastUtils.showToast(jsonObject.getString("resMsg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissing here and again in onFinished covers the success path as well as every way the
        // request can end.
        loginActivity.dismissLoading();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loginActivity.dismissLoading();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loginActivity.dismissLoading();
    }

    @Override
    public void onFinished() {
        loginActivity.dismissLoading();
    }
}
