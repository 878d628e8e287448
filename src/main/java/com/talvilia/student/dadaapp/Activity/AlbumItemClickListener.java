/*
 * Click handler for one album grid cell; it keeps the cell's position and asks the owning album
 * screen to open its preview at that position.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

/**
 * 相册图片点击事件
 */
class AlbumItemClickListener implements View.OnClickListener {
    final LocalAlbumDetail.AlbumAdapter owner;
    final int position;

    AlbumItemClickListener(LocalAlbumDetail.AlbumAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.albumDetail.showPreview(position);
    }
}
