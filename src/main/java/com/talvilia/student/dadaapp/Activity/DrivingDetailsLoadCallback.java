/*
 * Parses the class list into DrivingDetailsActivity's schoolClasses field and, when resCode is 1,
 * builds the popup through getPopupWindow. A non-1 code, malformed JSON or a failed request is
 * only toasted or logged, and no popup is built.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.SchoolClass;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class DrivingDetailsLoadCallback implements Callback.CommonCallback<String> {
    final DrivingDetailsActivity activity;

    DrivingDetailsLoadCallback(DrivingDetailsActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        try {
            // This is assigned before the code check. DrivingDetailsAnimListener later walks this
            // same list to find the class to select.
            activity.schoolClasses = gson.fromJson(result, SchoolClass.class);
            if (activity.schoolClasses.getResCode() == 1) {
                activity.getPopupWindow();
            } else {
                ToastUtils.showToast(activity.schoolClasses.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        com.logging.util.AppLog.e(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
