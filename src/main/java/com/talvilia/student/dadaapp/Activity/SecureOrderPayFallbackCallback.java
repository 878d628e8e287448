/*
 * Parses SyOrderPayResult the same way as SecureOrderPayCallback but starts payment through
 * OrderPayLauncher instead. It stores the callback info as payInfoId and launches payment for
 * activity.orderNo. No handler is passed, so the outcome does not come back through
 * activity.handler. Any resCode other than 1 is dropped without a message.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.SyOrderPayResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.wechat.pay.OrderPayLauncher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 三元保过订单支付回调
 */
class SecureOrderPayFallbackCallback implements Callback.CommonCallback<String>
{
    private final AssurePassThroughActivity activity;

    SecureOrderPayFallbackCallback(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            SyOrderPayResult syOrderPayResult = new Gson().fromJson(result, SyOrderPayResult.class);
            if (syOrderPayResult.getResCode() == 1)
            {
                // Set before the launcher runs, in the same order used by the dispatcher path.
                activity.payInfoId = syOrderPayResult.getResData().getCallbackinfo();

                OrderPayLauncher orderPayLauncher = new OrderPayLauncher(activity);
                // This launcher gets the int 300 (fen). OrderPayDispatcher gets the string "3"
                // (yuan).
                orderPayLauncher.pay(activity.orderNo, "3元保过"+activity.subjectLabel, "3元规避学员考试风险", 300);
            }

        }
        catch (JsonSyntaxException e)
        {
            // Parse errors are only logged, and no payment is started.
            e.printStackTrace();
            AppLog.e("转换SyOrderPayResult类出错");

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // Network failures show the generic error text and start no payment.
        ToastUtils.showToast(R.string.error_info);
        AppLog.e(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex)
    {
    }

    @Override
    public void onFinished()
    {
    }
}
