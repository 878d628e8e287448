/*
 * Handles the coupon reply on the payment confirmation screen. The body is parsed with Gson into a
 * Coupon. On success, the cut amount decides the coupon check box: zero disables it and shows the
 * share view, and any other amount is wrapped as a coupon entry, stored in the box's tag, and
 * enabled. In both cases the whole data is then passed on to the activity's coupon list.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.Gson.Coupon;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.DecimalUtils;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.logging.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class CouponResponseHandler extends HttpCallback {
    final ConfirmPaymentActivity activity;

    CouponResponseHandler(ConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {
        AppLog.e("获取到的优惠券 : " + body);
        try {
            Coupon couponData = new Gson().fromJson(body, Coupon.class);
            if (couponData.getResCode() == 1) {
                Coupon.ResDataEntity data = couponData.getResData();
                // A cut of 0 gives nothing to apply, so the box is disabled and the share view is
                // made visible instead.
                if (data.getCut().getCut_money() == 0) {
                    activity.couponCheckBox.setEnabled(false);
                    activity.couponCheckBox.setText("已经砍 0 元");
                    activity.shareCouponView.setVisibility(View.VISIBLE);
                } else {
                    // The cut is repackaged in the same entry type used for coupons, carrying the
                    // cut id and the amount formatted to two decimals, so code reading the tag
                    // sees one shape.
                    Coupon.ResDataEntity.CoupinfoEntity entity = new Coupon.ResDataEntity.CoupinfoEntity();
                    entity.setCoup_id(data.getCut().getCut_id());
                    entity.setCoup_money(DecimalUtils.formatTwoDecimals(data.getCut().getCut_money()));
                    activity.couponCheckBox.setEnabled(true);
                    // The check listener is attached only in this branch, so a zero cut never
                    // triggers it.
                    activity.couponCheckBox.setOnCheckedChangeListener(activity.couponCheckListener);
                    activity.couponCheckBox.setText("已经砍 " + DecimalUtils.formatTwoDecimals(data.getCut().getCut_money()) + " 元");
                    activity.couponCheckBox.setTextColor(AndroidUtils.getColor(activity.getBaseContext(), R.color.Black));
                    activity.couponCheckBox.setTag(entity);
                    activity.shareCouponView.setVisibility(View.GONE);
                }
                // Runs for both branches, after the check box has been set up.
                activity.addCoupons(data);
            } else {
                ToastUtils.showToast(couponData.getResMsg());
            }

        } catch (JsonSyntaxException e) {

        }
    }
}
