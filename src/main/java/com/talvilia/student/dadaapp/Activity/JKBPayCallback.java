/*
 * Handles the reply to a stage payment for JKBActivity. On resCode 1 it toasts success and calls
 * markPaid with the view passed at construction. Otherwise it toasts resMsg, and a body that is
 * not valid JSON is only printed.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class JKBPayCallback extends HttpCallback {
    final JKBActivity activity;
    final View view;

    JKBPayCallback(JKBActivity mActivity, View mView) {
        activity = mActivity;
        view = mView;
    }

    @Override
    public void onBodyReceived(String body) {
        com.logging.util.AppLog.e(body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("resCode") == 1) {
                ToastUtils.showToast("支付成功");
                activity.markPaid(view);
            } else {
                ToastUtils.showToast(jsonObject.getString("resMsg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
