/*
 * Handles the pay-state reply for AssurePassThroughActivity by parsing the JSON into the
 * activity's insuredFlag field and showing one of its two state views. Every failure path falls
 * back to showNotSubmittedState: a non-1 resCode, malformed JSON or a failed request.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.InsuredFlag;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class AssurePayStateCallback implements Callback.CommonCallback<String> {
    final AssurePassThroughActivity activity;

    AssurePayStateCallback(AssurePassThroughActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            com.logging.util.AppLog.json(result);
            Gson gson = new Gson();
            // This is stored on the activity before resCode is checked, so insuredFlag holds the
            // last parsed reply even when that reply reports an error.
            activity.insuredFlag = gson.fromJson(result, InsuredFlag.class);
            if (activity.insuredFlag.getResCode() == 1) {
                // The constant-first equals keeps a null pay_state from throwing. Values other
                // than "0" and "1" leave the view as it is.
                if ("0".equals(activity.insuredFlag.getResData().getPay_state()))
                    activity.showNotSubmittedState();
                else if ("1".equals(activity.insuredFlag.getResData().getPay_state())) {
                    activity.showSubmittedState();
                    // orderNo is set only when pay_state is "1". Otherwise it keeps whatever value
                    // it had before.
                    activity.orderNo = activity.insuredFlag.getResData().getOrder_num();
                }
            } else {
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(activity.insuredFlag.getResMsg());
                ToastUtils.showToast(activity.insuredFlag.getResMsg());
                activity.showNotSubmittedState();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换InsuredFlag类出错");
            activity.showNotSubmittedState();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToastRes(R.string.error_info);
        activity.showNotSubmittedState();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
