/*
 * Reports the outcome of a share from the payment confirmation screen as a toast for success,
 * failure or cancellation. Only a successful share calls back into the activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ConfirmPaymentActivity activity;

    ShareResultListener(ConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity.getBaseContext(), " 分享成功", Toast.LENGTH_SHORT).show();
        // Failure and cancellation never reach reportShareSuccess.
        activity.reportShareSuccess();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity.getBaseContext(), " 分享失败啦", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.getBaseContext(), " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
