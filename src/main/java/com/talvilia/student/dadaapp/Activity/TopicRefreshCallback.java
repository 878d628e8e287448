/*
 * Replaces MyTopicActivity's topic list with the first page from a refresh and sets the list
 * state: 0 with the new users if there are any, -1 if the reply has none. On a bad code or a parse
 * failure it reports the problem and sets -1 only if no users are held. A network failure sets -2
 * under the same condition. onFinished stops the refresh indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class TopicRefreshCallback implements Callback.CommonCallback<String> {

    final MyTopicActivity activity;

    TopicRefreshCallback(MyTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            HuatiEntity huatiEntity = new Gson().fromJson(result, HuatiEntity.class);
            if (huatiEntity.getResCode() == 1) {
                // An empty reply leaves activity.users as it was and only sets state -1.
                if (!huatiEntity.getResData().getUser().isEmpty()) {
                    activity.users = huatiEntity.getResData().getUser();
                    activity.adapter.setTopics(activity.users);
                    activity.listView.setState(0);
                    // emptyView is added only while the footer list is empty, so repeated
                    // refreshes do not add it twice.
                    if (activity.listView.getmFooterViewList().isEmpty()) {
                        activity.listView.addFooterView(activity.emptyView);
                    }
                } else {
                    activity.listView.setState(-1);
                }
            } else {
                AppLog.json(result);
                AppLog.error(huatiEntity.getResMsg());
                ToastUtils.showToast(huatiEntity.getResMsg());
                if (activity.users.isEmpty())
                    activity.listView.setState(-1);
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换HuatiEntity类出错");
            if (activity.users.isEmpty())
                activity.listView.setState(-1);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (activity.users.isEmpty())
            activity.listView.setState(-2);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.listView.stopRefreshing();
    }
}
