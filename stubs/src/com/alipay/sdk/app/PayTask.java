/*
 * Stand-in for the Alipay SDK's PayTask (a billing service not served by any registry we reach).
 * pay answers in Alipay's result format "resultStatus={..};memo={..};result={..}": status "6001"
 * (the payer cancelled, unpaid) unless a test's own call set the payer to pay (setPayForTest), then
 * "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean pays;

    private final Activity activity;

    /** For tests only: whether the payer confirms payments. */
    public static void setPayForTest(boolean pay) {
        pays = pay;
    }

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order described by orderInfo; blocks until the payer has answered. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Unlike the Alipay SDK, which opens its payment page, this stub shows nothing and ignores
        // activity and isShowPayLoading.
        if (pays) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
