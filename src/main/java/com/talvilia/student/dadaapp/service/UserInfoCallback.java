/*
 * Handles the server reply to fetchUserInfo. onSuccess parses the JSON body. On resCode 1 it
 * stores the profile globally and in preferences, then sends an UP_USER_INFO broadcast. On any
 * other code it logs the user out: it clears preferences and global user info, stops location and
 * shows resMsg in a toast. Errors, cancellation and completion are ignored.
 */
package com.talvilia.student.dadaapp.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserInfo;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<String> {
    final MyService service;

    UserInfoCallback(MyService service) {
        this.service = service;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable ex, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // For example, resCode 2 skips this branch, fails the resCode == 1 check below and so
            // also ends in logout.
            if (jsonObject.getInt("resCode") == 0) {
                // Server rejected the session: clear the local login state
                AppLog.e("\u767b\u5f55\u7ed3\u679c : " + result);
                service.userPrefs.clear();
                GlobalData.newInstance().setUserInfo(null);
                GlobalData.newInstance().stopLocation();
                ToastUtils.showToast(jsonObject.getString("resMsg"));
            } else {
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                if (userInfo.getResCode() == 1) {
                    GlobalData.newInstance().setUserInfo(userInfo.getResData());
                    // The whole raw response is stored, not only resData.
                    service.userPrefs.putString("userinfo", result);
                    Intent intent=new Intent();
                    intent.setAction("com.talvilia.student.dadaapp.UP_USER_INFO");
                    // The same intent goes to in-process receivers through LocalBroadcastManager
                    // and system-wide through sendBroadcast, so listeners of either kind get it.
                    LocalBroadcastManager.getInstance(GlobalData.newInstance())
                            .sendBroadcast(intent);
                    GlobalData.newInstance().sendBroadcast(intent);
                } else {
                    service.userPrefs.clear();
                    GlobalData.newInstance().setUserInfo(null);
                    GlobalData.newInstance().stopLocation();
                    ToastUtils.showToast(userInfo.getResMsg());
                }

            }
        } catch (Exception e) {
            AppLog.e(e.getMessage());
            e.printStackTrace();
        }
    }
}
