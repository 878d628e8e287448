/*
 * Pull-to-refresh and load-more listener for the tip list. A refresh resets tieshiPage to 1 and
 * turns load-more back on, since a short page turns it off. Load-more raises the page number
 * before asking for that page.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;

class FaxianRefreshListener implements PullRefreshRecyclerView.RefreshLoadMoreListener {
  final Fragment_faxian owner;

  FaxianRefreshListener(final Fragment_faxian owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    owner.tieshiPage = 1;
    owner.tieshiList.getPullRefreshRecyclerView().setPullLoadMoreEnable(true);
    owner.loadTips(true);
  }

  @Override public void onLoadMore() {
    owner.tieshiPage++;
    owner.loadTips(false);
  }
}
