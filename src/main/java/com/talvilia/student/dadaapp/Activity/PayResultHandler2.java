/*
 * Turns payment results posted to this handler into a check by ConfirmPaymentActivity. A message
 * whose what is 1 carries the raw result string in obj, which AlipayResult parses, and a matching
 * status calls checkPayResult. Any other what value is ignored, and because the no-argument
 * Handler constructor is used, messages run on the thread that created the handler.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvilia.student.dadaapp.pay.alipay.AlipayResult;

class PayResultHandler2 extends Handler {
    final ConfirmPaymentActivity activity;

    PayResultHandler2(ConfirmPaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        AlipayResult result;
        switch (message.what) {
            default:
                return;

            case 1:
                // obj must be a String for what 1, or the cast throws ClassCastException.
                result = new AlipayResult((String) message.obj);
                break;
        }
        // "9000" is the success status of the payment result
        if (TextUtils.equals(result.getResultStatus(), "9000")) {
            activity.checkPayResult();
        }
    }
}
