package com.talvilia.student.dadaapp.View;

/**
 * 滑动到到指定位置需要刷新
 */

class ScrollRunnable implements Runnable {
    final RefreshScrollRecyclerView.RefreshTask holder;

    ScrollRunnable(RefreshScrollRecyclerView.RefreshTask holder) {
        this.holder = holder;
    }

    /**
     * refresh picks stopRefreshing, otherwise stopLoadingMore; bookends.notifyDataSetChanged() runs
     * afterwards in both cases.
     */
    @Override
    public void run() {
        //如果需要刷新
        if (holder.refresh) {
            //刷新
            holder.owner.pullRefreshRecyclerView.stopRefreshing();
        } else {
            //加载更多
            holder.owner.pullRefreshRecyclerView.stopLoadingMore();
        }
        holder.owner.bookends.notifyDataSetChanged();
    }
}
