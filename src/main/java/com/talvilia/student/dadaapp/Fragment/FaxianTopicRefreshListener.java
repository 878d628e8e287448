/*
 * Pull-to-refresh and load-more listener for the topic list. A refresh restarts at topicPage 1
 * with load-more turned back on. Load-more advances topicPage before asking for that page, and
 * both paths write a log line.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;

class FaxianTopicRefreshListener implements PullRefreshRecyclerView.RefreshLoadMoreListener {
  final Fragment_faxian owner;

  FaxianTopicRefreshListener(final Fragment_faxian owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    owner.topicPage = 1;
    owner.topicList.getPullRefreshRecyclerView().setPullLoadMoreEnable(true);
    owner.loadTopics(true);
    AppLog.e("话题刷新");
  }

  @Override public void onLoadMore() {
    owner.topicPage++;
    AppLog.e("话题加载");
    owner.loadTopics(false);
  }
}
