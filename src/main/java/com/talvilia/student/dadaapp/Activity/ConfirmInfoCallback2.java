/*
 * Handles the server reply to the order details submitted from ConfirmInfoActivity. When resCode
 * is 1, it builds an Ord_UserInfo.ResDataEntity from the name, phone and ID number in the
 * activity's edit fields. It then starts ConfirmPaymentActivity with the school, area and driving
 * extras copied from the activity's own intent, the ord_number from resData, the class info and
 * any chosen coupon. Any other code shows the server's resMsg as a toast. A JSONException from bad
 * JSON or a missing key is printed and logged, and no screen is started.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;

import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmInfoCallback2 extends HttpCallback {
    /**
     * The activity's fields, intent, classInfo and coupon are all read when the reply arrives, so
     * they hold the values current at that moment, not those from when the request was sent.
     */
    final ConfirmInfoActivity activity;

    ConfirmInfoCallback2(ConfirmInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String s) {
        try {
            JSONObject json = new JSONObject(s);
            if (json.getInt("resCode") == 1) {
                JSONObject resData = json.getJSONObject("resData");
                // The user details come from the edit fields, not from the reply; ord_number is
                // the only value taken from resData.
                Ord_UserInfo.ResDataEntity userInfo = new Ord_UserInfo.ResDataEntity();
                userInfo.setOrd_username(activity.nameEdit.getText().toString());
                userInfo.setOrd_tel(activity.phoneEdit.getText().toString());
                userInfo.setOrd_idcard(activity.idEdit.getText().toString());
                Intent intent = new Intent(activity.getBaseContext(), com.talvilia.student.dadaapp.Activity.ConfirmPaymentActivity.class);
                // These four extras are forwarded unchanged, so each one is null here if the
                // activity was started without it.
                intent.putExtra("school_id", activity.getIntent().getStringExtra("school_id"));
                intent.putExtra("area_id", activity.getIntent().getStringExtra("area_id"));
                intent.putExtra("driving_name", activity.getIntent().getStringExtra("driving_name"));
                intent.putExtra("driving_photo", activity.getIntent().getStringExtra("driving_photo"));
                intent.putExtra("ord_number", resData.getString("ord_number"));
                intent.putExtra("classinfo", activity.classInfo);
                intent.putExtra("ord_userInfo", userInfo);
                // Without a chosen coupon the yhq extra is left out entirely.
                if (activity.coupon != null) {
                    com.logging.util.AppLog.e((new StringBuilder()).append("\u6DFB\u52A0\u4F18\u60E0\u5238 ").append(activity.coupon.getId()).toString());
                    intent.putExtra("yhq", activity.coupon);
                }
                activity.startActivity(intent);
            } else {
                ToastUtils.showToast(json.getString("resMsg"));
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e(e.toString());
        }
    }
}
