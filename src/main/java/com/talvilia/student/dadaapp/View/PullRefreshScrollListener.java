package com.talvilia.student.dadaapp.View;

import android.support.v7.widget.RecyclerView;

/**
 * 设置是否允许刷新，当显示到顶部时才允许下拉刷新，滑动到底部时加载更多。
 */

class PullRefreshScrollListener extends RecyclerView.OnScrollListener {
    final PullRefreshRecyclerView refreshView;

    PullRefreshScrollListener(PullRefreshRecyclerView refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * Runs on every scroll. Pull refresh is enabled only while findFirstVisibleItemPosition() is 0, and load more
     * fires once findLastVisibleItemPosition() reaches the last of getItemCount() items.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //获取目前显示的最后一条子布局
        int lastPositon = refreshView.layoutManager.findLastVisibleItemPosition();
        //获取目前显示的第一条子布局
        int firstItemPosition = refreshView.layoutManager.findFirstVisibleItemPosition();
        //如果显示的是第一条子布局，即到达顶部
        if (firstItemPosition == 0) {
            //允许下拉刷新
            refreshView.setPullRefreshEnable(true);
        } else {
            //禁止下拉刷新
            refreshView.setPullRefreshEnable(false);
        }
        //如果允许上拉加载
        if (refreshView.pullLoadMoreEnabled) {
            //如果滑动到了底部
            if (lastPositon >= refreshView.layoutManager.getItemCount() - 1) {
                //如果不在加载中
                if (!refreshView.loadingMore) {
                    // Set before triggering, so further scroll events during the load cannot start
                    // it again. It has to be reset to false before another load can fire.
                    refreshView.loadingMore = true;
                    //加载更多
                    refreshView.triggerLoadMore();
                }
            }
        }
    }
}
