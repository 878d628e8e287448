/*
 * Parses a coupon list reply with Gson and shows in MyCouponsActivity either the coupons or the
 * no-data view, then hides the loading indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.logging.util.AppLog;

class CouponsCallback extends HttpCallback {

    final MyCouponsActivity activity;

    CouponsCallback(MyCouponsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String response) {

        AppLog.error(response);
        Gson gson = new Gson();
        Yhq yhq = gson.fromJson(response, Yhq.class);
        // Only resCode 1 fills the list; any other code just shows resMsg as a toast.
        if (yhq.getResCode() == 1) {
            // A null data list closes the activity and returns early, so dismissLoading below is
            // not reached on that path.
            if (yhq.getResData() == null) {
                activity.finish();
                return;
            }
            // An empty list hides the recycler and shows the nodata view. A non-empty one does the
            // reverse and hands the list to the adapter.
            if (yhq.getResData().size() == 0){
                activity.couponRecyclerView.setVisibility(View.GONE);
                activity.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
            }else {
                activity.couponRecyclerView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.nodata).setVisibility(View.GONE);
                activity.adapter.setCoupons(yhq.getResData());
            }
        } else {
            ToastUtils.showToast(yhq.getResMsg());
        }
        activity.dismissLoading();
    }
}
