/*
 * Handles a load-more reply for the exam comment list. With result code 1, the new items are
 * appended to the fragment's comments, the adapter receives the full list again and pageNo grows
 * by one. Other codes and parse failures are only logged.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class ExamCommentMoreCallback implements Callback.CommonCallback<String> {
  final ExamFragment owner;

  ExamCommentMoreCallback(final ExamFragment owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String result) {
    KYQCommentList commentList;
    try {
      commentList = new Gson().fromJson(result, KYQCommentList.class);
      if (commentList.getResCode() == 1) {
        owner.comments.addAll(commentList.getResData().getInfo());
        owner.adapter.setComments(owner.comments);
        // pageNo advances even when the page came back empty, unlike the first load, which needs a
        // non-empty list.
        owner.pageNo++;
      } else {
        AppLog.logResponse(result);
        AppLog.e(commentList.getResMsg());
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      AppLog.e("转换CommentList类出错");
    }
  }

  @Override public void onError(Throwable ex, boolean isOnCallback) {

  }

  @Override public void onCancelled(Callback.CancelledException cex) {

  }

  @Override public void onFinished() {
    // Stops the load-more indicator after every outcome.
    owner.recyclerView.stopLoadingMore();
  }
}
