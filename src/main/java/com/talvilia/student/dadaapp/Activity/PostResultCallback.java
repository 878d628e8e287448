/*
 * Reports the outcome of uploading an exam result from MNKSActivity. Code 1 gives a success toast,
 * other codes and parse failures log the raw JSON or an error, and a failed request shows a
 * generic error toast.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.PostResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class PostResultCallback implements Callback.CommonCallback<String> {

    final MNKSActivity activity;

    PostResultCallback(MNKSActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            PostResult postResult = new Gson().fromJson(result, PostResult.class);
            // Only code 1 is shown to the user; any other code is logged without a toast.
            if (postResult.getResCode() == 1) {
                ToastUtils.showToast("上传考试结果成功");
            } else {
                AppLog.json(result);
                AppLog.error(postResult.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.error("转换PostResult类出错");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onFinished() {

    }
}
