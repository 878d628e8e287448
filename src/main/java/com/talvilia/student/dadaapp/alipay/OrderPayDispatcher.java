/*
 * Builds an Alipay order string from the given fields and runs the Alipay SDK's PayTask on a new
 * thread. The raw result string then goes to the caller's handler as a message with what
 * PAY_RESULT. The handler receives it on its own thread, where AlipayResult can read the status.
 */
package com.talvilia.student.dadaapp.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: 把订单交给支付宝，支付结果 (what 1, obj = 支付宝的结果字符串) 发给 handler
 */
public class OrderPayDispatcher {

    /**
     * 结果消息的 what
     */
    private static final int PAY_RESULT = 1;

    private final Activity activity;

    public OrderPayDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderNo 订单号
     * @param subject 商品名
     * @param body    商品详情
     * @param price   金额 (元)
     * @param handler 接收支付结果
     */
    public void pay(String orderNo, String subject, String body, String price, final Handler handler) {
        // Each value sits between double quotes, pairs are joined with &, and the values are
        // inserted as given.
        final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // PayTask.pay waits for the payer, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument true lets the SDK show its loading view while it waits.
                String result = new PayTask(activity).pay(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(PAY_RESULT, result));
            }
        }).start();
    }
}
