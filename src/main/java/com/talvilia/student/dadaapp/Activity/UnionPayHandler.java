package com.talvilia.student.dadaapp.Activity;

import android.support.v7.app.AppCompatActivity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.payment.BasePayment;
import com.unionpay.UPPayAssistEx;

class UnionPayHandler extends BasePayment {
    final ConfirmPaymentActivity paymentActivity;

    UnionPayHandler(ConfirmPaymentActivity activity, AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        paymentActivity = activity;
    }

    @Override
    public void startUnionPay(AppCompatActivity activity, String paymentId, String amount) {
        // Results 2 and -1 are logged and the plug-in install is started from the payment
        // activity. Other results need nothing further here.
        int ret = UPPayAssistEx.startPay(activity, null, null, paymentId, amount);
        if (ret == 2 || ret == -1) {
            AppLog.log("ret" + ret);
            UPPayAssistEx.installUPPayPlugin(paymentActivity);
        }
    }

}
