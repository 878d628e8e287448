/*
 * Handles a topic page reply for Fragment_faxian, where refresh tells whether the reply starts the
 * list over or extends it. A refresh clears the topic adapter and shows the hot topics before the
 * user topics are appended. Afterwards the refresh stops, the list state follows the item count
 * and the loading view is hidden, whatever parsing produced.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class FaxianHuatiCallback extends HttpCallback {
  final Fragment_faxian fragment;
  final boolean refresh;
  FaxianHuatiCallback(final Fragment_faxian fragment, final boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override public void onBodyReceived(String result) {

    HuatiEntity huatiEntity;
    try {
      huatiEntity = new Gson().fromJson(result, HuatiEntity.class);
      if (huatiEntity.getResCode() == 1) {
        if (refresh) {
          fragment.topicAdapter.clearTopics();
          fragment.showHotTopics(huatiEntity.getResData().getHot());
        }
        // A full page holds 15 topics and only ends the load-more spinner. A shorter page, such as
        // 9 items, disables load-more until the next refresh turns it back on.
        if (huatiEntity.getResData().getUser().size() == 15) {
          fragment.topicList.stopLoadingMore();
        } else {
          fragment.topicList.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        }
        fragment.topicAdapter.addTopics(huatiEntity.getResData().getUser());
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    fragment.topicList.stopRefreshing();

    // State -1 when the list shows nothing, 0 otherwise.
    if (fragment.topicList.getBookends().getItemCount() == 0) {
      fragment.topicList.setState(-1);
    } else {
      fragment.topicList.setState(0);
    }
    fragment.hideLoading();
  }

  @Override public void onError(Throwable ex, boolean isOnCallback) {
    super.onError(ex, isOnCallback);
    // a failed further page is asked for again next time
    if (!refresh) fragment.topicPage--;
    fragment.topicList.setState(-2);
    fragment.hideLoading();
  }
}
