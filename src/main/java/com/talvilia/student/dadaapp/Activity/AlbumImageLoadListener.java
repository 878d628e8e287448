/*
 * Tints each image that the Universal Image Loader finishes loading into an album cell, so loaded
 * thumbnails are drawn slightly darkened.
 */
package com.talvilia.student.dadaapp.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 相册图片加载监听器
 */
class AlbumImageLoadListener extends SimpleImageLoadingListener {
    final LocalAlbumDetail albumDetail;

    AlbumImageLoadListener(LocalAlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only loads with a non-empty image URI are tinted. Multiplying by opaque gray 238/255
        // scales each color channel to about 93%. A view that is not an ImageView, or one with no
        // drawable, lands in the catch.
        if (!TextUtils.isEmpty(s)) {
            try {
                ((ImageView) view).getDrawable().setColorFilter(
                    Color.argb(255, 238, 238, 238),
                    PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
