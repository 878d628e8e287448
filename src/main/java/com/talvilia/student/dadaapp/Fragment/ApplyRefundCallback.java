/*
 * Handles the reply to a refund application from ApplyRefundFragment. Result code 1 confirms
 * success with a toast and calls loadRefundInfo so the fragment reloads its refund data. Other
 * codes log the server message and show it as a toast. Malformed JSON is only logged, and network
 * errors show a generic message and log the exception text.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.PostResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class ApplyRefundCallback implements Callback.CommonCallback<String> {
    final ApplyRefundFragment fragment;

    ApplyRefundCallback(ApplyRefundFragment applyRefundFragment) {
        this.fragment = applyRefundFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            PostResult postResult = new Gson().fromJson(result, PostResult.class);
            if (postResult.getResCode() == 1) {
                ToastUtils.showToast("申请成功");
                // The reload happens only on success, so a rejected application leaves the shown
                // refund info as it was.
                this.fragment.loadRefundInfo();
                return;
            }
            AppLog.e(postResult.getResMsg());
            ToastUtils.showToast(postResult.getResMsg());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换PostResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.e(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
