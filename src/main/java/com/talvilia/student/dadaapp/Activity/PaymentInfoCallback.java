/*
 * Reads the payment-options reply for ConfirmPaymentActivity. When resCode is 1, the UnionPay and
 * loan values in resData set unionPayEnabled and loanAvailable, each true only when its value
 * equals 1. Other codes leave both fields as they were, and a JSONException is only printed.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentInfoCallback extends HttpCallback {
    final ConfirmPaymentActivity activity;

    PaymentInfoCallback(ConfirmPaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String s) {
        com.logging.util.AppLog.e(s);
        try {
            JSONObject json = new JSONObject(s);
            if (json.getInt("resCode") == 1) {
                activity.unionPayEnabled = json.getJSONObject("resData").getInt("UnionPay") == 1;
                // If loan is missing, the exception is thrown after unionPayEnabled has already
                // been set, so only the first flag changes.
                activity.loanAvailable = json.getJSONObject("resData").getInt("loan") == 1;
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
