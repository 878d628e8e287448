/*
 * Receives share outcomes from the UMeng share SDK for KXFActivity. Each outcome shows a short
 * toast naming success, failure or cancellation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class KXFShareListener implements UMShareListener {
    final KXFActivity activity;

    KXFShareListener(KXFActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The share is reported only when it succeeded.
        activity.reportShareSuccess();
        Toast.makeText(activity.getBaseContext(), " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is neither logged nor shown. Only the generic failure toast appears.
        Toast.makeText(activity.getBaseContext(), " 分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.getBaseContext(), " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
