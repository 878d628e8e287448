/*
 * Appends a further page of topics, taken from the user list in the reply, to MyTopicActivity and
 * advances pageStep. A bad code toasts resMsg, a parse failure is logged, and a network failure
 * shows a generic error toast. onFinished stops the load-more indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class TopicLoadMoreCallback implements Callback.CommonCallback<String> {

    final MyTopicActivity activity;

    TopicLoadMoreCallback(MyTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            HuatiEntity huatiEntity = new Gson().fromJson(result, HuatiEntity.class);
            if (huatiEntity.getResCode() == 1) {
                // activity.users must already hold a list from a refresh. The new page is added to
                // it and the whole list is handed back to the adapter.
                activity.users.addAll(huatiEntity.getResData().getUser());
                activity.adapter.setTopics(activity.users);
                // pageStep grows only on a code-1 reply; bad codes, parse failures and network
                // errors leave it unchanged.
                activity.pageStep++;
            } else {
                AppLog.json(result);
                AppLog.error(huatiEntity.getResMsg());
                ToastUtils.showToast(huatiEntity.getResMsg());
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换HuatiEntity类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.listView.stopLoadingMore();
    }
}
