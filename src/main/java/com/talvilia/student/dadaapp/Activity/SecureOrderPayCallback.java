/*
 * Parses the server's SyOrderPayResult for the guarantee order, keeps its callback info on the
 * activity as payInfoId, and starts payment through OrderPayDispatcher. The payment outcome is not
 * handled here; it is delivered through activity.handler. A failing resCode shows a retry toast,
 * and a parse error is only logged.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.SyOrderPayResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.alipay.OrderPayDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 3元保过订单支付回调
 */
class SecureOrderPayCallback implements Callback.CommonCallback<String>
{
    private final AssurePassThroughActivity activity;

    SecureOrderPayCallback(AssurePassThroughActivity activity)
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
                // payInfoId is stored before payment starts, so it is already set when the result
                // reaches the activity.
                activity.payInfoId = syOrderPayResult.getResData().getCallbackinfo();

                // A new dispatcher is built for each payment and bound to the activity.
                OrderPayDispatcher orderPayDispatcher = new OrderPayDispatcher(activity);
                // The title is "3元保过" followed by subjectLabel. The amount is passed as the string
                // "3". orderNo must already be set; the result goes to the activity's handler.
                orderPayDispatcher.pay(activity.orderNo, "3元保过"+activity.subjectLabel, "3元规避学员考试风险", "3", activity.handler);
            }
            else
            {
                ToastUtils.showToast("获取加密信息出错,请重试");
                AppLog.e("获取加密信息出错,请重试");
            }

        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
            AppLog.e("转换SyOrderPayResult类出错");

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        ToastUtils.showToast(R.string.error_info);
        // The exception message is logged next to the toast so request failures can be traced.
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
