/*
 * Finishes KXFActivity when resCode is 1 and toasts a share-failed message for any other code. A
 * body that is not valid JSON is only printed, and the activity stays open.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class KXFShareCallback extends HttpCallback {
    final KXFActivity activity;

    KXFShareCallback(KXFActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onBodyReceived(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                activity.finish();
            } else ToastUtils.showToast("分享失败!");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
