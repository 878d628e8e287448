/*
 * Reads the uploaded image's server path from the upload reply and passes it to
 * activity.submitUserInfo, which continues the profile save. Parsing uses org.json, so a missing
 * resCode, resData or path key throws JSONException and goes to the error path.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图片路径回调
 */
class ImagePathCallback extends HttpCallback
{
    private final UserInfoActivity activity;

    ImagePathCallback(UserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        // The raw body is logged before parsing so that bad replies can be traced.
        AppLog.e(body);
        try
        {
            JSONObject jsonObject = new JSONObject(body);
            // The success path hands the path to submitUserInfo without dismissing loading here.
            // Only the failure and parse-error paths dismiss it.
            if (jsonObject.getInt("resCode") == 1)
            {
                JSONObject jsonObject2 = jsonObject.getJSONObject("resData");
                activity.submitUserInfo(jsonObject2.getString("path"));
            }
            else
            {
                ToastUtils.showToast(jsonObject.getString("resMsg"));
                activity.dismissLoading();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Dismissing here keeps the loading indicator from staying on screen after a malformed
            // reply.
            activity.dismissLoading();
        }
    }
}
