/*
 * Launches the system camera from the album grid's capture cell.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 获取照相图片的点击事件
 */
class CameraCaptureClickListener implements View.OnClickListener {
    final LocalAlbumDetail.AlbumAdapter owner;

    CameraCaptureClickListener(LocalAlbumDetail.AlbumAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The album screen gets request code 1 back when the camera activity returns, which is how
        // its result is told apart.
        owner.albumDetail.startActivityForResult(openCameraIntent, 1);
    }
}
