/*
 * Handles the user profile reply. On resCode 1 it caches the raw JSON body in the "user_info"
 * prefs under "userinfo", puts the parsed data into GlobalData, and then fills the screen. Any
 * other code only toasts the server message.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserInfo;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 用户信息回调
 */
class UserInfoCallback2 extends HttpCallback
{
    private final UserInfoActivity activity;

    UserInfoCallback2(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        try
        {
            UserInfo userInfo = new Gson().fromJson(body, UserInfo.class);
            if (userInfo.getResCode() == 1)
            {
                //缓存用户信息
                PrefsHelper prefsHelper = new PrefsHelper(GlobalData.newInstance(), "user_info");
                // The raw body is stored, not the parsed object, so any reader of this key must
                // parse the same UserInfo shape. LogoutCallback clears this same file.
                prefsHelper.putString("userinfo", body);

                //用户信息存储到内存中
                GlobalData.newInstance().setUserInfo(userInfo.getResData());
                //填写数据
                activity.fillUserInfo(userInfo.getResData());
            }
            else
            {
                ToastUtils.showToast(userInfo.getResMsg());
            }
        }
        catch (JsonSyntaxException e)
        {
            AppLog.e(e.getMessage());
            e.printStackTrace();
        }
        // Loading is dismissed after every reply, whether it succeeded, failed or did not parse.
        activity.dismissLoading();
    }
}
