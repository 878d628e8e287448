/*
 * Drives paging for MessageList. A pull refresh re-enables load-more and restarts at page 0,
 * load-more asks for the next page index, and both fetch through loadPage.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;

class MessageRefreshListener implements PullRefreshRecyclerView.RefreshLoadMoreListener {

    final MessageList list;

    MessageRefreshListener(MessageList list) {

        this.list = list;
    }

    @Override
    public void onRefresh() {
        list.recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(true);
        list.pageIndex = 0;
        list.loadPage();
    }

    @Override
    public void onLoadMore() {

        list.pageIndex++;
        list.loadPage();
    }
}
