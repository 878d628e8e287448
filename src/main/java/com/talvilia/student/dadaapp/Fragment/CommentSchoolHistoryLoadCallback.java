/*
 * Handles the reply to the first load or a pull-to-refresh of the school comment history list for
 * a CommentSchoolHistoryFragment. Result code 1 with a non-empty list replaces the fragment's
 * comment list and rebinds the adapter. Every other outcome falls back to the fragment's empty
 * view: an empty list, another code, a parse failure or a network error.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserCommentInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentSchoolHistoryLoadCallback implements Callback.CommonCallback<String> {
    final CommentSchoolHistoryFragment owner;

    CommentSchoolHistoryLoadCallback(final CommentSchoolHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        UserCommentInfo userCommentInfo;
        try {
            userCommentInfo = new Gson().fromJson(result, UserCommentInfo.class);
            if (userCommentInfo.getResCode() == 1) {
                if (!userCommentInfo.getResData().isEmpty()) {
                    // The list is replaced rather than appended, so a refresh discards pages
                    // loaded earlier.
                    owner. comments = userCommentInfo.getResData();
                    owner. commentAdapter.setComments(owner. comments);
                    owner.recyclerView.refreshContent();
                    // refreshContent runs before the adapter is attached again; keep that order
                    // when changing this rebind.
                    owner. recyclerView.setAdapter(owner.commentAdapter);
                } else {
                    owner.addEmptyView();
                }
            } else {

                owner.addEmptyView();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserCommentInfo类出错");

            owner.addEmptyView();

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);

        owner.addEmptyView();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Runs at the end of the request on success and on error alike, so the refresh indicator
        // always stops.
        owner. recyclerView.stopRefreshing();
    }
}
