/*
 * Reports the outcome of adding a teacher as an intended coach. The body is parsed as an
 * OrderResult: resCode 1 shows a success toast, and any other code shows a failure toast with the
 * server's resMsg appended. A network error shows the generic R.string.error_info message. Cancel
 * and finish do nothing, so no activity state is touched.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.OrderResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class TeacherAddIntentCallback implements Callback.CommonCallback<String> {
    final TeacherInfoActivity activity;

    TeacherAddIntentCallback(TeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            OrderResult or = new Gson().fromJson(result, OrderResult.class);
            // Every code other than 1 counts as failure, including codes the server may add later.
            if (or.getResCode() == 1) {
                ToastUtils.showToast("添加意向教练成功");
            } else {
                ToastUtils.showToast("添加意向教练失败:" + or.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // A malformed body gives no toast at all, only the AppLog.e call.
            com.logging.util.AppLog.e("转换OrderResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
