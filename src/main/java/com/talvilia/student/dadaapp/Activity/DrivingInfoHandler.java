/*
 * Handles the school details reply by parsing it into the activity's drivingInfo. On success it
 * copies the order number, binds the views, and then requests the class list and the comments. A
 * failure code or a network error closes the screen through onBackPressed.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;

class DrivingInfoHandler extends HttpCallback {
    final DrivingDetailsActivity activity;

    DrivingInfoHandler(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        activity.drivingInfo = new Gson().fromJson(body, DrivingInfo.class);
        if (activity.drivingInfo.getResCode() == 1) {
            activity.orderNumber = activity.drivingInfo.getResData().getOrder_num();
            activity.bindData();
            // These follow-up requests start only after drivingInfo has been set and bound.
            activity.requestClassList();
            activity.requestComments();
        } else {
            ToastUtils.showToast(activity.drivingInfo.getResMsg());
            activity.onBackPressed();
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        // The base error handling runs first, and then the screen is left.
        super.onError(t, isOnCallback);
        activity.onBackPressed();
    }
}
