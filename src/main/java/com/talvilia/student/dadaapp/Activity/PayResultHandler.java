/*
 * Turns payment results posted as messages into user feedback. For what=1, msg.obj is a raw result
 * string that AlipayResult parses into a status. For what=2, msg.obj is a check result shown as it
 * is.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvilia.student.dadaapp.pay.alipay.AlipayResult;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

/**
 * 支付结果处理
 */
class PayResultHandler extends Handler
{
    private final AssurePassThroughActivity activity;

    PayResultHandler(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Messages with any other what value are ignored.
        switch (msg.what)
        {
            case 1:
            {
                // msg.obj must be a String here, or the cast throws ClassCastException.
                AlipayResult payResult = new AlipayResult((String) msg.obj);

                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000"))
                {
                    // Only a status of 9000 refreshes the payment info and the pay state.
                    ToastUtils.showToast("支付成功");
                    activity.refreshPayInfo();
                    activity.loadPayState();
                }
                else if (TextUtils.equals(resultInfo, "8000"))
                {
                    // Status 8000 only shows a pending message and refreshes neither the pay info
                    // nor the pay state.
                    ToastUtils.showToast("支付结果确认中");
                }
                else
                {
                    // Every other status, including a null one (TextUtils.equals returns false),
                    // is reported as failed or cancelled.
                    ToastUtils.showToast("支付失败,用户取消");
                }
                break;
            }
            case 2:
            {
                // msg.obj is concatenated, so any object, including null, is shown in its string
                // form.
                ToastUtils.showToast("检查结果为：" + msg.obj);
                break;
            }
        }
    }
}
