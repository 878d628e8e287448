/*
 * Dispatches clicks on the driving school details screen by view id. Both back buttons leave the
 * screen, and the class selector opens the popup once classes have loaded. The map entry opens the
 * field map with the school data, and photo taps open a fullscreen viewer. The toolbar link opens
 * the sign-up process page in a web view, while the collect, sign-up and coupon buttons each check
 * login state before calling into the activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.logging.util.AppLog;

import org.xutils.x;

class DrivingDetailsClickListener implements View.OnClickListener {
    final DrivingDetailsActivity activity;

    DrivingDetailsClickListener(DrivingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home:
                activity.onBackPressed();
                break;
            case R.id.myactionbar_home:
                activity.onBackPressed();
                break;
            case R.id.select_banji:
                // schoolClasses is null until the class list reply has been stored, and in that
                // case the popup is not opened.
                if (activity.schoolClasses == null) {
                    ToastUtils.showToast("数据异常");
                } else {
                    activity.showPopupWindow();
                }
                break;
            case R.id.static_map:
                // Schools with no training ground show a toast and stop here, so the intent is
                // built only when at least one area exists. This assumes drivingInfo has already
                // loaded.
                if (activity.drivingInfo.getResData().getSchool_area() == null || activity.drivingInfo.getResData().getSchool_area().size() == 0) {
                    ToastUtils.showToast("暂无场地信息");
                    break;
                }
                Intent intent = new Intent(activity.getBaseContext(), DrivingFieldMapActivity.class);
                // The whole details entity goes to the map screen as an extra, together with the
                // school address taken from drivingItem.
                intent.putExtra("area", activity.drivingInfo.getResData());
                intent.putExtra("address", activity.drivingItem.getSch_address());
                activity.startActivity(intent);
                break;
            case R.id.item_driving_iv:
                AppLog.e("================");
                activity.showFullscreenPhotos(v);
                break;
            case R.id.toolbar_right_tv:
                Intent webIntent = new Intent(activity.getBaseContext(), WebViewActivity.class);
                webIntent.putExtra("title", "报名流程");
                webIntent.putExtra("url", com.talvilia.student.dadaapp.Utils.AppConstants.BASE_URL + "/html/bmlc/index.html");
                activity.startActivity(webIntent);
                break;
            case R.id.bt_collection:
                if (GlobalData.newInstance().isLogin()) {
                    activity.collectSchool();
                } else {
                    ToastUtils.showToast("请登录后收藏!");
                }
                break;
            case R.id.bt_lijibaoming:
                // A logged-in user always goes to the confirm screen, so the already-signed-up
                // check below is reached only by users who are not logged in.
                if (GlobalData.newInstance().isLogin()) {
                    activity.openConfirmActivity();
                } else if (GlobalData.newInstance().isBM()) {
                    ToastUtils.showToast("你已经报名!");
                } else {
                    activity.startActivity(new Intent(activity.getBaseContext(), LoginActivity.class));
                }
                break;
            case R.id.bt_hqyh:
                // Unlike the collect and sign-up buttons, this one reads login state from the
                // user_info preferences rather than from GlobalData.
                if (!new PrefsHelper(x.app(), "user_info").getBoolean("islogin")) {
                    ToastUtils.showToast("没有登录请登录!");
                    activity.startActivity(new Intent(activity.getBaseContext(), LoginActivity.class));
                } else {
                    Intent intent1 = new Intent(activity.getBaseContext(), MyCouponsActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("area_id", activity.drivingInfo.getResData().getArea_id());
                    // Opens the coupon list with type 2 and this school's area id. Request code 2
                    // lets onActivityResult tell this reply apart from others.
                    activity.startActivityForResult(intent1, 2);
                }
                break;
            default:
                break;
        }
    }
}
