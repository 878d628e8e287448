package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets which payment options the activity offers from the server's reply.
 */
class PaymentInfoCallback extends HttpCallback {
    final ConfirmPaymentActivity activity;

    PaymentInfoCallback(ConfirmPaymentActivity confirmpaymentactivity) {
        super();
        activity = confirmpaymentactivity;
    }

    @Override
    public void onBodyReceived(String s) {
        com.logging.util.AppLog.e(s);
        try {
            JSONObject json = new JSONObject(s);
            // On any other resCode both flags keep their previous values.
            if (json.getInt("resCode") == 1) {
                ConfirmPaymentActivity confirmpaymentactivity = activity;
                boolean flag;
                // Only 1 counts as enabled; any other integer turns the option off.
                if (json.getJSONObject("resData").getInt("UnionPay") == 1)
                    flag = true;
                else
                    flag = false;
                confirmpaymentactivity.unionPayEnabled = flag;
                confirmpaymentactivity = activity;
                // Set after UnionPay, so a parse failure there leaves loanAvailable unchanged.
                if (json.getJSONObject("resData").getInt("loan") == 1)
                    flag = true;
                else
                    flag = false;
                confirmpaymentactivity.loanAvailable = flag;
            }
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
