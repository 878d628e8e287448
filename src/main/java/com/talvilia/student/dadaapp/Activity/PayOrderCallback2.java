/*
 * Receives the reply to a pay-order request from ConfirmPaymentActivity and parses it with Gson
 * into SyOrderPayResult. When resCode is 1, it stores resData on the activity and passes that
 * data's payinfo, with the chosen payType, to launchPayment; otherwise it only logs resMsg. The
 * loading indicator is dismissed when a body arrives and on error, but not on cancel.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.SyOrderPayResult;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;

import org.xutils.common.Callback;

class PayOrderCallback2 extends HttpCallback {
    final ConfirmPaymentActivity activity;
    final String payType;

    PayOrderCallback2(ConfirmPaymentActivity activity, String payType) {
        super();
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onBodyReceived(String s) {
        com.logging.util.AppLog.e(s);
        activity.dismissLoading();
        SyOrderPayResult result = new Gson().fromJson(s, SyOrderPayResult.class);
        if (result.getResCode() == 1) {
            // payResult is set before launchPayment runs, so the activity already holds the order
            // data once payment begins.
            activity.payResult = result.getResData();
            activity.launchPayment(payType, result.getResData().getPayinfo());
        } else {
            com.logging.util.AppLog.e(result.getResMsg());
        }
        return;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledexception) {
        super.onCancelled(cancelledexception);
        com.logging.util.AppLog.e("\u53D6\u6D88");
    }

    @Override
    public void onError(Throwable throwable, boolean flag) {
        super.onError(throwable, flag);
        activity.dismissLoading();
        // Only payType "3" gets a toast on failure; for any other type the loader is dismissed and
        // nothing is shown.
        if (payType.equals("3"))
            ToastUtils.showToast("\u83B7\u53D6tn\u5931\u8D25");
    }
}
