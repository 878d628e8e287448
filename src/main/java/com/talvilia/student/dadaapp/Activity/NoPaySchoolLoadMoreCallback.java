/*
 * Handles a load-more reply for the school list in NoPaySchoolActivity by appending the new page
 * and advancing pageStep. NoPaySchoolRefreshCallback resets pageStep to 1, so together the two
 * callbacks track which page comes next. Errors only toast and log. onFinished, run by xUtils when
 * the request ends, stops the load-more indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class NoPaySchoolLoadMoreCallback implements Callback.CommonCallback<String> {

    final NoPaySchoolActivity activity;

    NoPaySchoolLoadMoreCallback(NoPaySchoolActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            DrivingList drivingList = new Gson().fromJson(result, DrivingList.class);
            if (drivingList.getResCode() == 1) {
                // The fetched page is appended to activity.schools and the adapter data.
                if (drivingList.getResData() == null || drivingList.getResData().isEmpty()) {
                    ToastUtils.showToast("已无更多");
                } else {
                    // schools is null after a refresh whose data was null, so in that case this
                    // page becomes the list itself.
                    if (activity.schools == null) {
                        activity.schools = drivingList.getResData();
                    } else {
                        activity.schools.addAll(drivingList.getResData());
                    }
                    activity.adapter.setDrivings(activity.schools);
                    // pageStep advances only when items arrived: after a refresh sets it to 1, one
                    // page with items moves it to 2.
                    activity.pageStep++;
                }
            } else {
                AppLog.json(result);
                AppLog.error(drivingList.getResMsg());
                ToastUtils.showToast(drivingList.getResMsg());
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换DrivingList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.error(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.listView.stopLoadingMore();
    }
}
