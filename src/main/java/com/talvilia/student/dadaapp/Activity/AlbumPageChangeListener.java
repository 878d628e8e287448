/*
 * Keeps the album pager's page counter and selection checkbox in step with the page the user lands
 * on; only page selection does work, and the scroll callbacks do nothing.
 */
package com.talvilia.student.dadaapp.Activity;

import android.support.v4.view.ViewPager;

/**
 * 相册图片切换监听器
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final LocalAlbumDetail albumDetail;

    AlbumPageChangeListener(LocalAlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // 相册滑动状态改变
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 相册滑动偏移
    }

    @Override
    public void onPageSelected(int page) {
        // 相册页面切换
        if (albumDetail.albumPager.getAdapter() != null) {
            // Pages are zero-based but shown one-based: page 0 of an adapter with 12 items reads
            // 1/12.
            String pageLabel = (page + 1) + "/" + albumDetail.albumPager.getAdapter().getCount();
            albumDetail.selectCheckBox.setTag(albumDetail.imageList.get(page));
            // The checkbox is tagged with the page's image and checked only if that image is
            // already in selectedImages; this relies on imageList indices matching pager pages.
            albumDetail.selectCheckBox.setChecked(albumDetail.selectedImages.contains(albumDetail.imageList.get(page)));
            albumDetail.photoCountView.setText(pageLabel);
        } else {
            albumDetail.photoCountView.setText("0/0");
        }
    }
}
