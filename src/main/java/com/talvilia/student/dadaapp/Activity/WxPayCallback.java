/*
 * Handles the reply to a WxPay request from ConfirmPaymentActivity. On resCode 1 it broadcasts the
 * WXPAY_SUCCES action and closes the payment screen, and in every parsed case it shows the
 * server's resMsg as a toast.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayCallback extends HttpCallback {
    final ConfirmPaymentActivity activity;

    WxPayCallback(ConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String responseBody) {
        AppLog.log(responseBody);
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(responseBody);
            if (jsonObject.getInt("resCode") == 1) {
                Intent intent = new Intent();
                intent.setAction("com.talvilia.student.dadaapp.WXPAY_SUCCES");
                // Sent both through LocalBroadcastManager and as a normal app-wide broadcast, so
                // receivers registered either way get it.
                LocalBroadcastManager.getInstance(GlobalData.newInstance()).sendBroadcast(intent);
                GlobalData.newInstance().sendBroadcast(intent);
                if (ConfirmPaymentActivity.installmentSelected) {
                    AppLog.log("跳转填写申请");
                }
                activity.finish();
            }


            // Runs for success and failure alike; a JSON error skips it and only prints the trace.
            ToastUtils.showToast(jsonObject.getString("resMsg"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
