/*
 * Parses the school-comments reply into SchoolComm and passes it to showComments when resCode is
 * 1. Any other code only shows resMsg as a toast.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.SchoolComm;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;

class DrivingDetailsCommCallback extends HttpCallback {
    final DrivingDetailsActivity activity;

    DrivingDetailsCommCallback(DrivingDetailsActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onBodyReceived(String body) {
        Gson gson = new Gson();
        // A JsonSyntaxException from a malformed body is not caught in this method.
        SchoolComm schoolComm = gson.fromJson(body, SchoolComm.class);
        if (schoolComm.getResCode() == 1) {
            activity.showComments(schoolComm);
        } else {
            ToastUtils.showToast(schoolComm.getResMsg());
        }
    }
}
