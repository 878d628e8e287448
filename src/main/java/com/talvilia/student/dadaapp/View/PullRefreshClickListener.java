package com.talvilia.student.dadaapp.View;

import android.view.View;

/**
 * 点击触发刷新事件
 */

class PullRefreshClickListener implements View.OnClickListener {
    final PullRefreshRecyclerView refreshView;

    PullRefreshClickListener(PullRefreshRecyclerView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onClick(View view) {
        //如果不处于刷新状态且允许刷新
        if (!refreshView.refreshing && refreshView.getPullRefreshEnable()) {
            //处于刷新状态
            refreshView.swipeRefreshLayout.setRefreshing(true);
            // Setting the shared flag makes a swipe during this refresh a no-op.
            refreshView.refreshing = true;
            //刷新内容
            refreshView.refreshContent();
        }
    }
}
