/*
 * Handles the reply to an order payment request. A good reply stores the callback info on the
 * payment screen and hands the pay transaction number to UnionPayInstallHandler. Any other result
 * is only logged or ignored. The progress dialog is dismissed once the request finishes.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.SyOrderPayResult;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 订单支付回调
 */
class PayOrderCallback implements Callback.CommonCallback<String> {
    final AssurePassThroughActivity payActivity;

    PayOrderCallback(AssurePassThroughActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            SyOrderPayResult orderPayResult = new Gson().fromJson(result, SyOrderPayResult.class);
            // Any resCode other than 1 falls through silently, with no toast or log.
            if (orderPayResult.getResCode() == 1) {
                // payInfoId is stored before tn is checked, so it is set even when payment cannot
                // start.
                payActivity.payInfoId = orderPayResult.getResData().getCallbackinfo();
                String tn = orderPayResult.getResData().getPayinfo().getTn();
                // A null tn and an empty one both give the same toast and stop here.
                if (tn == null) {
                    ToastUtils.showToast("获取Tn失败");
                } else if (tn.isEmpty()) {
                    ToastUtils.showToast("获取Tn失败");
                } else {
                    UnionPayInstallHandler payInstallHandler = new UnionPayInstallHandler(this, payActivity);
                    payInstallHandler.pay(orderPayResult.getResData().getPayinfo().getTn());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换SyOrderPayResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        com.logging.util.AppLog.e(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Runs whatever the outcome, so the dialog closes on success, error and cancel alike.
        payActivity.progressDialog.dismiss();
    }
}
