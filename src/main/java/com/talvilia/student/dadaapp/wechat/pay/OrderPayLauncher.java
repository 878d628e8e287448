/*
 * Fills a WeChat PayReq with a fresh nonce, the current time in seconds and the order fields, and
 * sends it through an IWXAPI created for the activity. The payment result does not come back from
 * pay; it arrives later in another activity.
 */
package com.talvilia.student.dadaapp.wechat.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付: 把订单交给微信; the answer comes to wxapi.WXPayEntryActivity
 */
public class OrderPayLauncher {

    private final Activity activity;

    public OrderPayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderNo 订单号
     * @param subject 商品名
     * @param body    商品详情
     * @param fen     金额 (分)
     */
    public void pay(String orderNo, String subject, String body, int fen) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        PayReq req = new PayReq();
        // A UUID without its four dashes leaves 32 hex characters.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // The timestamp is in seconds, so milliseconds are divided by 1000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        // The order as WeChat's unified order names its fields.
        req.extData = "out_trade_no=" + orderNo + "&body=" + subject + "&detail=" + body + "&total_fee=" + fen;
        // The order number also goes in as the request's transaction id.
        req.transaction = orderNo;
        api.sendReq(req);
    }
}
