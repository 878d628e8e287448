/*
 * Reports how a share ended with a short toast: one for success, one for error and one for cancel.
 * The error's Throwable is neither shown nor logged. Each toast uses the activity's base context.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class TieshiShareListener implements UMShareListener {
    final TieshiDetailsActivity activity;

    TieshiShareListener(TieshiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity.getBaseContext(), " 分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity.getBaseContext(), " 分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity.getBaseContext(), " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
