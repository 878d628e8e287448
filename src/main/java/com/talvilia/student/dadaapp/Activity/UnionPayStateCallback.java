/*
 * Records in activity.unionPayEnabled whether the server reports getUnionPay() as 1. The flag is
 * only ever set to true here. A negative answer, a parse error or a network failure leaves it at
 * its previous value.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.UnionPayState;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 判断是否支持银联支付回调
 */
class UnionPayStateCallback implements Callback.CommonCallback<String>
{
    private final AssurePassThroughActivity activity;

    UnionPayStateCallback(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            UnionPayState unionPayState = new Gson().fromJson(result, UnionPayState.class);
            // Both resCode and the union pay value must be 1; for example, resCode 1 with union
            // pay 0 leaves the flag unchanged. Short-circuit && reads getResData() only after
            // resCode passes.
            if (unionPayState.getResCode() == 1 && unionPayState.getResData().getUnionPay() == 1)
            {
                activity.unionPayEnabled = true;
            }
        }
        catch (JsonSyntaxException e)
        {
            // A malformed reply is only printed and changes nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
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
