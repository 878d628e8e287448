/*
 * Opens LocalAlbumDetail to pick photos when the album button in the photo grid is tapped.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 相册按钮点击事件
 */
class AlbumOpenClickListener implements View.OnClickListener {
    final ReleaseTopicActivity.PhotoGridAdapter owner;

    AlbumOpenClickListener(ReleaseTopicActivity.PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //打开选择图片
        Intent it = new Intent(owner.activity, LocalAlbumDetail.class);
        it.putExtra("type", 1);
        // The activity is started for a result, so the pick returns to owner.activity under
        // request code 2.
        owner.activity.startActivityForResult(it, 2);
    }
}
