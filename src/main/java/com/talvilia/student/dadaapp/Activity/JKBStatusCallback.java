/*
 * Parses the JKB order-status reply. On resCode 1 it posts JKBPayStepRunnable or
 * JKBDisableRunnable to the UI thread, depending on ord_state, and those runnables dismiss the
 * loading indicator themselves. On an error code or malformed JSON, loading is dismissed here
 * instead.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class JKBStatusCallback extends HttpCallback {
    final JKBActivity activity;

    JKBStatusCallback(JKBActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onBodyReceived(String body) {
        com.logging.util.AppLog.e(body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                JSONObject data = jsonObject.getJSONObject("resData");
                // A null ord_state counts as 0, so only an explicit 1 takes the pay-step path.
                int ord_state = Integer.parseInt(data.isNull("ord_state") ? "0" : data.getString("ord_state"));
                if (ord_state == 1) {
                    activity.runOnUiThread(new JKBPayStepRunnable(this, data));
                } else {
                    activity.runOnUiThread(new JKBDisableRunnable(this));
                }
            } else {
                activity.dismissLoading();
                ToastUtils.showToast(jsonObject.getString("resMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissLoading();
        }
    }
}
