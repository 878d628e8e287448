/*
 * Swipe-refresh callback that starts a refresh of the PullRefreshRecyclerView only when the shared
 * refreshing flag is clear. It then sets that flag, so a second swipe during a refresh is ignored.
 */
package com.talvilia.student.dadaapp.View;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新数据
 */

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PullRefreshRecyclerView refreshView;

    PullRefreshListener(PullRefreshRecyclerView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onRefresh() {
        //如果不在刷新
        if (!refreshView.refreshing) {
            //设置为正处于刷新
            refreshView.refreshing = true;
            //刷新内容
            refreshView.refreshContent();
        }
    }
}
