/*
 * Loads the user's order for MySchoolFragment and then its topics. The parsed reply is stored in
 * orderInfo. On result code 1, it fills schoolInfoView and the study progress, calls loadTopics
 * and sets the list state to 0. Other codes and unparsable or empty replies set state -1, and
 * network errors set -2. Those states are set only when both topics and loadedTopics are empty, so
 * loaded content stays visible. The refresh indicator stops after every outcome.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserOrderInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class UserOrderCallback implements Callback.CommonCallback<String> {
    final MySchoolFragment fragment;

    UserOrderCallback(MySchoolFragment mySchoolFragment) {
        this.fragment = mySchoolFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            this.fragment.orderInfo = new Gson().fromJson(result, UserOrderInfo.class);
            // An empty body parses to null. Throwing here sends it through the same handler as
            // malformed JSON.
            if (this.fragment.orderInfo == null) {
                throw new JsonSyntaxException("empty response");
            }
            if (this.fragment.orderInfo.getResCode() == 1) {
                this.fragment.schoolInfoView.setOrderInfo(this.fragment.orderInfo.getResData());
                // A non-numeric progress string such as "abc" is only logged, so loadTopics and
                // the state update below still run.
                try {
                    this.fragment.studyProgressView.setProgress(Integer.valueOf(this.fragment.orderInfo.getResData().getStu_study()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppLog.e("转换进度字符串为int出错");
                }
                this.fragment.loadTopics();
                this.fragment.recyclerView.setState(0);
            } else {
                AppLog.json(result);
                ToastUtils.showToast(this.fragment.orderInfo.getResMsg());
                AppLog.e(this.fragment.orderInfo.getResMsg());
                if (this.fragment.topics.isEmpty() && this.fragment.loadedTopics.isEmpty()) {
                    this.fragment.recyclerView.setState(-1);
                }
            }
        } catch (JsonSyntaxException e2) {
            e2.printStackTrace();
            AppLog.e("转换UserOrderInfo类出错");
            if (this.fragment.topics.isEmpty() && this.fragment.loadedTopics.isEmpty()) {
                this.fragment.recyclerView.setState(-1);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        if (this.fragment.topics.isEmpty() && this.fragment.loadedTopics.isEmpty()) {
            this.fragment.recyclerView.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        this.fragment.recyclerView.stopRefreshing();
    }
}
