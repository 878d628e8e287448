/*
 * Completes logout once the server confirms it with resCode 1. It clears the cached user prefs,
 * drops the in-memory user, stops location, broadcasts the exit action locally and app-wide, and
 * then leaves the screen. On any other code the server message is toasted and the session stays.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 退出登录回调
 */
class LogoutCallback extends HttpCallback
{
    private final UserInfoActivity activity;

    LogoutCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        AppLog.e(body);

        try
        {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1)
            {
                //清空用户信息
                PrefsHelper prefsHelper = new PrefsHelper(x.app(), "user_info");
                // This is the same "user_info" prefs file that UserInfoCallback2 writes the cached
                // user JSON into, so clearing it removes that cached body.
                prefsHelper.clear();

                //设置退出状态
                GlobalData.newInstance().setUserInfo(null);

                // 停止定位服务
                GlobalData.newInstance().stopLocation();

                //退出广播
                Intent mIntent = new Intent();
                // The same intent is sent twice. One send goes through LocalBroadcastManager to
                // receivers registered there. The other goes through the application context's
                // sendBroadcast to globally registered receivers.
                mIntent.setAction("com.talvilia.student.dadaapp.exit");

                LocalBroadcastManager.getInstance(GlobalData.newInstance()).sendBroadcast(mIntent);
                AppLog.e("退出广播.... ");

                GlobalData.newInstance().sendBroadcast(mIntent);
                // Leaving the screen comes last, after every piece of session state has been
                // cleared.
                activity.onBackPressed();
            }
            else
            {
                ToastUtils.showToast(jsonObject.getString("resMsg"));
            }

        }
        catch (JSONException e)
        {
            // A malformed reply only prints the stack trace. The exception is thrown before any
            // state is cleared, so nothing has changed.
            e.printStackTrace();
        }
    }
}
