/*
 * Reports the outcome of a share started from the coupon details screen as a short toast, with one
 * message each for success, failure and cancellation. It changes no state, and neither the
 * platform nor the error is used.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class CouponShareListener implements UMShareListener {
    final CouponsDetailsActivity activity;

    CouponShareListener(CouponsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity.getBaseContext(), " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity.getBaseContext(), " 分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.getBaseContext(), " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
