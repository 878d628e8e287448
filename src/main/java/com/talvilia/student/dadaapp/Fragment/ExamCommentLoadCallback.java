/*
 * Handles the first load or a refresh of an exam's comment list for an ExamFragment. A successful,
 * non-empty reply replaces the fragment's comments, shows the total count and makes nextPageNo the
 * current pageNo. It then rebinds the list with state 0. An empty list, another result code, a
 * parse failure or a network error all call showEmptyState instead.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class ExamCommentLoadCallback implements Callback.CommonCallback<String> {
  final ExamFragment owner;

  ExamCommentLoadCallback(final ExamFragment owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String result) {
    KYQCommentList commentList;
    try {
      commentList = new Gson().fromJson(result, KYQCommentList.class);
      if (commentList.getResCode() == 1) {
        owner.comments = commentList.getResData().getInfo();
        if (owner.comments != null && !owner.comments.isEmpty()) {
          owner.adapter.setComments(owner.comments);
          // The count is the total from the response, not the page size: a count of 42 shows
          // "42条评论" even when this page holds 10 items.
          owner.countText.setText(String.format("%s条评论", commentList.getResData().getCount()));
          // Commits the page that was requested; the load-more callback then advances pageNo by
          // one per reply.
          owner.pageNo = owner.nextPageNo;
          // refreshContent is only called when the list currently has footer views; the adapter is
          // attached again either way.
          if (!owner.recyclerView.getmFooterViewList().isEmpty()) {
            owner.recyclerView.refreshContent();
          }
          owner.recyclerView.setAdapter(owner.adapter);
          owner.recyclerView.setState(0);
        } else {
          owner.showEmptyState();
        }
      } else {
        AppLog.logResponse(result);
        AppLog.e(commentList.getResMsg());
        owner.showEmptyState();
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      AppLog.e("转换CommentList类出错");
      owner.showEmptyState();
    }
  }

  @Override public void onError(Throwable ex, boolean isOnCallback) {
    ToastUtils.showToast(R.string.error_info);
    owner.showEmptyState();
  }

  @Override public void onCancelled(Callback.CancelledException cex) {

  }

  @Override public void onFinished() {
    owner.recyclerView.stopRefreshing();
  }
}
