/*
 * Receives the outcome of a social share started from MNKSActivity and tells the user with a short
 * toast. There is one message each for success, failure and cancellation, built on the activity's
 * base context, and the same text is shown whichever platform was used.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener2 implements UMShareListener {

    final MNKSActivity activity;

    ShareResultListener2(MNKSActivity activity) {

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
