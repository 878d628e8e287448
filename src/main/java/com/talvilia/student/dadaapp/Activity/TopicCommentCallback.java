/*
 * Handles the reply to posting a comment on a topic. The body is logged. With resCode 1, the reply
 * box is cleared, the list is asked to reload, and the comment count view is advanced by one. The
 * server's resMsg is toasted for both success and failure.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TopicCommentCallback extends HttpCallback {
    final TopicDetailsActivity activity;

    TopicCommentCallback(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String result) {
        com.logging.util.AppLog.e(result);
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("resCode") == 1) {
                // The refresh answers later, so the count is the replies shown plus the new one.
                activity.replyEditText.setText("");
                activity.recyclerView.notifyDataChanged();
                if (activity.commentCountView != null) {
                    // For example, with 4 replies in the adapter the text becomes "共计5条" and the
                    // tag 5, so readers of the tag see the same number.
                    activity.commentCountView.setText("共计" + (activity.adapter.getItemCount() + 1) + "条");
                    activity.commentCountView.setTag(activity.adapter.getItemCount() + 1);
                }
            }
            // If resMsg is missing, getString throws, the exception is caught, and no toast is
            // shown.
            ToastUtils.showToast(obj.getString("resMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
