/*
 * Reads the refund state for ApplyRefundFragment and picks its view. An app_state of 0 shows the
 * apply view, and any other number sets currentStep and shows the already-applied view. An
 * app_state that is not a number falls back to the apply view. Network errors show error_info and
 * log the message.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Gson.RefundState;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class RefundStateCallback implements Callback.CommonCallback<String> {
    final ApplyRefundFragment fragment;

    RefundStateCallback(ApplyRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            RefundState refundState = new Gson().fromJson(result, RefundState.class);
            // Only resCode 1 is handled; for other codes the fragment is left showing whatever it
            // had.
            if (refundState.getResCode() == 1) {
                try {
                    int state = Integer.valueOf(refundState.getResData().getApp_state());
                    if (state == 0) {
                        fragment.showApplyView();
                    } else {
                        // currentStep is app_state modulo 6 minus 1: app_state 3 gives 2, 6 gives
                        // -1, and 5 gives 4, which the next check turns into 7.
                        fragment.currentStep = Integer.valueOf(refundState.getResData().getApp_state()) % 6 - 1;
                        if (fragment.currentStep == 4) {
                            fragment.currentStep = 7;
                        }
                        fragment.showAlreadyAppliedView();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppLog.error("获取退款状态字符串转为int出错");
                    fragment.showApplyView();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.info(result);
            AppLog.error("转换RefundState类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.error(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
