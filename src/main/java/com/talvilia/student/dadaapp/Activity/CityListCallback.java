/*
 * Handles the city-list reply for the user info screen. It parses the reply with Gson, stores the
 * province list on the activity, and then loads the logged-in user's info. The list is stored
 * first because the city picker later indexes activity.cities directly.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.CityEntity;
import com.talvilia.student.dadaapp.Gson.UserInfo;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 获取城市列表回调
 */
class CityListCallback extends HttpCallback
{
    private final UserInfoActivity activity;

    CityListCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        try
        {
            CityEntity cityEntity = new Gson().fromJson(body, CityEntity.class);
            // On any resCode other than 1, the server message is toasted and user info is not
            // loaded.
            if (cityEntity.getResCode() == 1)
            {
                activity.cities = cityEntity.getResData();

                UserInfo.ResDataEntity userInfo = GlobalData.newInstance().getUserInfo();
                // Requires GlobalData to already hold the user info, because its UID is read
                // without a check.
                activity.loadUserInfo(userInfo.getUID());
            }
            else
            {
                ToastUtils.showToast(cityEntity.getResMsg());
            }

        }
        catch (JsonSyntaxException ignored)
        {
        }
    }
}
