/*
 * Handles the xUtils string response for a comment list. Gson parses the JSON into KYQCommentList;
 * on resCode 1 the comments, the count label and the adapter of the shared TestCircleOfFriends are
 * updated, and any other code is logged and shown as a toast. onFinished then shows or hides the
 * comment area based on the comments list, so it reads whatever onSuccess left there.
 */
package com.talvilia.student.dadaapp.View;

import android.view.View;

import com.talvilia.student.dadaapp.Adapter.BottomCommentAdapter;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class CommentListCallback implements Callback.CommonCallback<String> {
    final TestCircleOfFriends friends;

    CommentListCallback(TestCircleOfFriends friends) {
        this.friends = friends;
    }

    @Override
    public void onSuccess(final String result) {
        try {

            Gson gson = new Gson();
            KYQCommentList commentList = gson.fromJson(result, KYQCommentList.class);

            // Only a resCode of 1 counts as success; any other value takes the message-only
            // branch.
            if (commentList.getResCode() == 1) {

                friends.comments = commentList.getResData().getInfo();
                friends.commentNumView.setText(String.format("现讨论考友%s人", commentList.getResData().getCount()));
                // A list longer than six is cut to its first spanCount entries, e.g. ten comments
                // with spanCount 6 become 6. A list of six or fewer is kept whole.
                if(friends.comments.size() > 6){
                    friends.comments = friends.comments.subList(0,friends.spanCount);
                }
                BottomCommentAdapter bottomCommentAdapter = new BottomCommentAdapter(friends.comments);
                friends.recyclerView.setAdapter(bottomCommentAdapter.setOnItemClickListener(friends));
            } else {
                com.logging.util.AppLog.json(result);
                com.logging.util.AppLog.e(commentList.getResMsg());
                ToastUtils.showToast(commentList.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            com.logging.util.AppLog.e("转换CommentList类出错");
        }

    }

    @Override
    public void onError(final Throwable ex, final boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(final Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // With an empty list only the container is hidden. noCommentButton is hidden only when
        // comments exist.
        if (friends.comments.isEmpty()) {
            friends.commentContainer.setVisibility(View.INVISIBLE);
        } else {
            friends.commentContainer.setVisibility(View.VISIBLE);
            friends.noCommentButton.setVisibility(View.GONE);
        }
    }
}
