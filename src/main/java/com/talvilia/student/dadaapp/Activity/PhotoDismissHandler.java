/*
 * On any message, closes the loading dialog, empties the static SelectPhotoActivity.photoPaths
 * list and reloads the photos, so the reload starts from an empty list.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭弹窗并清空照片列表
 */
final class PhotoDismissHandler extends Handler {
    final SelectPhotoActivity activity;

    PhotoDismissHandler(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.dismiss();
        SelectPhotoActivity.photoPaths.clear();
        activity.loadPhotos();
    }
}
