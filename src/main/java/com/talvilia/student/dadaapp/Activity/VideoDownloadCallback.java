/*
 * Shows a video download's progress on the video screen. When the file arrives, it copies the file
 * into videoDir under kmInfo's name and points the video view at that copy. A failed download
 * hides the progress layout and brings back the download button with its download icon.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.FileUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xutils.common.Callback;

/**
 * 视频下载回调
 */
class VideoDownloadCallback implements Callback.ProgressCallback<File> {
    final KmVideoInfoActivity videoActivity;

    VideoDownloadCallback(KmVideoInfoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        // 开始下载，重置下载进度显示
        videoActivity.downProgressView.setText(String.format("%.2s%s / %.2s%s",
            videoActivity.reduceToUnit(0.0),
            videoActivity.sizeUnits[videoActivity.unitIndex(0.0)],
            videoActivity.reduceToUnit(0.0),
            videoActivity.sizeUnits[videoActivity.unitIndex(0.0)]));
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // 下载进度更新
        double percent = current / (double) total;
        // Sizes are scaled by reduceToUnit, and unitIndex picks the matching entry of sizeUnits,
        // separately for current and total.
        videoActivity.downProgressView.setText(String.format("%s%s / %s%s",
            videoActivity.sizeFormat.format(videoActivity.reduceToUnit(current)),
            videoActivity.sizeUnits[videoActivity.unitIndex(current)],
            videoActivity.sizeFormat.format(videoActivity.reduceToUnit(total)),
            videoActivity.sizeUnits[videoActivity.unitIndex(total)]));
        videoActivity.downloadButton.setProgressFraction(percent);
        videoActivity.downloadButton.setmMessage(videoActivity.percentFormat.format(percent));
    }

    @Override
    public void onSuccess(File file) {
        // 下载成功（隐藏进度，显示控制栏并加载视频）
        videoActivity.videoDownButton.setImageResource(R.mipmap.kmvideo_play);
        videoActivity.progressLayout.setVisibility(View.GONE);
        videoActivity.videoDownButton.setVisibility(View.GONE);
        videoActivity.controllerLayout.setVisibility(View.VISIBLE);
        try {
            // A failed copy is only printed; the steps after it still run and set playState 1 and
            // the video path.
            FileUtils.copyStreamToFile(
                new FileInputStream(file),
                videoActivity.videoDir,
                videoActivity.kmInfo.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoActivity.playState = 1;
        // The path is videoDir and kmInfo's name joined with no separator added, the same pair
        // passed to the copy.
        videoActivity.videoView.setVideoPath(videoActivity.videoDir + videoActivity.kmInfo.getName());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // 下载报错（此时界面进度圈消失，出现重新下载按钮）
        ToastUtils.showToast("下载失败");
        videoActivity.progressLayout.setVisibility(View.GONE);
        videoActivity.videoDownButton.setVisibility(View.VISIBLE);
        videoActivity.videoDownButton.setImageResource(R.mipmap.kmvideo_down);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
