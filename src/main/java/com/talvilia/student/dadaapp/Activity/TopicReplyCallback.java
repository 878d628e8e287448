/*
 * Loads one page of topic replies into activity.adapter. With refresh set, the adapter is cleared
 * first; otherwise the page is appended. A page of exactly 15 items keeps pull-to-load-more
 * available. Any other size turns load-more off. After any body, parsed or not, the refresh
 * indicator and the loading dialog are both cleared. On a network error, only further-page
 * requests give back the page number that was counted up for them.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.TopicHuiFuEntity;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

class TopicReplyCallback extends HttpCallback {
    final TopicDetailsActivity activity;
    final boolean refresh;

    TopicReplyCallback(TopicDetailsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onBodyReceived(String result) {
        try {
            TopicHuiFuEntity topicHuiFuEntity = new Gson().fromJson(result, TopicHuiFuEntity.class);

            if (topicHuiFuEntity.getResCode() == 1) {

                // The clear happens only after a successful parse with resCode 1, so a failed
                // refresh keeps the replies already shown.
                if (refresh) {
                    activity.adapter.clear();
                }
                List<TopicHuiFuEntity.ResDataEntity> daList = topicHuiFuEntity.getResData();
                // 15 is the full page size here. With 15 rows, only the load-more indicator stops
                // and more can be requested. With 7 rows, pull-to-load-more is disabled.
                if (daList.size() == 15) {
                    activity.recyclerView.stopLoadingMore();
                } else {
                    activity.recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
                }

                activity.adapter.addItems(daList);
            } else {
                ToastUtils.showToast(topicHuiFuEntity.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            com.logging.util.AppLog.e(e.getMessage());
            e.printStackTrace();
        }
        // These two calls sit outside the try, so they also run after a parse failure.
        activity.recyclerView.stopRefreshing();
        activity.dismissLoading();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // a failed further page is asked for again next time
        if (!refresh) activity.page--;
        activity.dismissLoading();
    }
}
