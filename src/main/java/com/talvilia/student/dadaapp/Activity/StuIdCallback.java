/*
 * Handles a reply that carries a student id. On resCode 1 it reads resData.stu_id and loads that
 * user's info through activity.loadUserInfo. The server's resMsg is toasted whatever the code is.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员号回调
 */
class StuIdCallback extends HttpCallback
{
    private final UserInfoActivity activity;

    StuIdCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1)
            {
                JSONObject resData = jsonObject.getJSONObject("resData");
                String uid = resData.getString("stu_id");

                activity.loadUserInfo(uid);
            }
            ToastUtils.showToast(jsonObject.getString("resMsg"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            activity.dismissLoading();
        }
         // The loading indicator is dismissed on every path through onBodyReceived. After a parse
         // error it is dismissed in the catch block and again here.
         activity.dismissLoading();
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback)
    {
        // The base error handling runs first, and then the loading indicator is hidden so it does
        // not stay up after a failed request.
        super.onError(e, isOnCallback);
        activity.dismissLoading();
    }
}
