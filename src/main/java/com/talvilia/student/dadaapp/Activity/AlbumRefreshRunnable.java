package com.talvilia.student.dadaapp.Activity;

/**
 * 相册图片刷新任务
 */
class AlbumRefreshRunnable implements Runnable {
    final LocalAlbumDetail albumDetail;

    AlbumRefreshRunnable(LocalAlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    @Override
    public void run() {
        // Delegates to albumHelper.scanImages() on whichever thread runs this task.
        albumDetail.albumHelper.scanImages();
    }
}
