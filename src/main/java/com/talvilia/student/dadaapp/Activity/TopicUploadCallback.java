/*
 * Tracks the upload that publishes a topic from ReleaseTopicActivity, and onStarted shows a
 * loading title. A reply with resCode 1 clears GalleryHelper's recent photos and index, empties
 * the title and content fields, resets selectedPhotos and closes the activity. Any other code, bad
 * JSON, an error or a cancel re-enables publishButton, and resMsg is toasted whenever it parses.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 上传话题的回调
 */
class TopicUploadCallback implements Callback.ProgressCallback<String> {
    final ReleaseTopicActivity activity;

    TopicUploadCallback(ReleaseTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        activity.showLoadingTitle("上传图片...");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoading();
        // 回调成功
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("resCode") == 1) {//发布成功
                GalleryHelper.getInstance().getRecentPhotos().clear();
                GalleryHelper.getInstance().setCurrentIndex(0);
                activity.topicTitleInput.setText("");
                activity.topicContent.setText("");
                // The addPhotoItem entry is added back after clearing, so the grid keeps exactly
                // that one item.
                activity.selectedPhotos.clear();
                activity.selectedPhotos.add(activity.addPhotoItem);
                activity.photoAdapter.notifyDataSetChanged();
                activity.finish();
            } else {
                activity.publishButton.setEnabled(true);
            }
            ToastUtils.showToast(obj.getString("resMsg"));
        } catch (JSONException e) {
            activity.publishButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // 回调失败
        activity.dismissLoading();
        activity.publishButton.setEnabled(true);
        ToastUtils.showToast("上传图片是失败..");

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.dismissLoading();
        activity.publishButton.setEnabled(true);
        ToastUtils.showToast("取消上传图片");
    }

    @Override
    public void onFinished() {
        // dismissLoading also runs at the start of onSuccess and in onError and onCancelled, so
        // those paths call it twice.
        activity.dismissLoading();
    }
}
