/*
 * Handles the order-number reply on the guarantee screen. It stores the parsed reply and the order
 * number on the activity, then opens the pay popup. orderNo must be set before the popup because
 * the later pay callbacks read activity.orderNo.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.OrderNum;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 订单号回调
 */
class OrderNumCallback implements Callback.CommonCallback<String>
{
    private final AssurePassThroughActivity activity;

    OrderNumCallback(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            // orderNum is assigned even when the checks below fail, so the activity keeps the last
            // reply it received.
            activity.orderNum = new Gson().fromJson(result, OrderNum.class);
            // The checks cover a null parse result (Gson returns null for an empty body), a
            // failing resCode and missing resData. Each of these shows a retry toast and no popup.
            if (activity.orderNum != null && activity.orderNum.getResCode() == 1 && activity.orderNum.getResData() != null)
            {
                activity.orderNo = activity.orderNum.getResData().getOrdernum();
                activity.showPayPopup();
            }
            else
            {
                ToastUtils.showToast("获取订单号失败,请重试");
            }

        }
        catch (JsonSyntaxException e)
        {
            e.printStackTrace();
            AppLog.e("转换OrderNum类出错");

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // Request failures show the generic error text and leave orderNo unchanged.
        ToastUtils.showToast(R.string.error_info);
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
