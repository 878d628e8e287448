/*
 * Handles the share info reply on the payment confirmation screen. On success it builds the share
 * link from the returned base plus the logged-in student's id, and stores the returned coupon id.
 * It also hides one text view when flag equals 1.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.Gson.GetShare;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class ShareInfoHandler extends HttpCallback {
    final ConfirmPaymentActivity activity;

    ShareInfoHandler(ConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        GetShare getShare;
        try {
            getShare = new Gson().fromJson(body, GetShare.class);
            if (getShare != null && getShare.getResCode() == 1) {
                // This needs GlobalData to hold user info for the student id. For example, a base
                // rst with stu_id 42 gives rst/stu_id/42.
                activity.shareUrl = getShare.getResData().getRst() + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id();
                activity.couponId = getShare.getResData().getCoup_id();
                if(getShare.getResData().getFlag() ==1){
                    activity.findViewById(R.id.tv_kxf).setVisibility(View.GONE);
                }
            }

        } catch (JsonSyntaxException e) {
            // Bad JSON is only printed, and shareUrl and couponId keep their earlier values.
            e.printStackTrace();
        }
    }
}
