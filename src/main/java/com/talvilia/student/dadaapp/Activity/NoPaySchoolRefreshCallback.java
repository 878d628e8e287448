/*
 * Handles a refresh of the school list in NoPaySchoolActivity. On code 1 it replaces
 * activity.schools with the first page, resets pageStep and sets state -1 for no data, or fills
 * the adapter and sets state 0. On a bad code, a parse failure or a network error it toasts or
 * logs. It changes the state only while no schools are held: -1, or -2 for network errors.
 * onFinished stops the refresh indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.logging.util.AppLog;

import org.xutils.common.Callback;

class NoPaySchoolRefreshCallback implements Callback.CommonCallback<String> {

    final NoPaySchoolActivity activity;

    NoPaySchoolRefreshCallback(NoPaySchoolActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            DrivingList drivingList = new Gson().fromJson(result, DrivingList.class);
            if (drivingList.getResCode() == 1) {
                AppLog.json(result);
                activity.schools = drivingList.getResData();
                // the list starts again at the first page, so load-more goes on from the second
                activity.pageStep = 1;
                // Null and empty data both lead to state -1, and the adapter is not given new data
                // in that case.
                if (activity.schools == null || activity.schools.isEmpty()) {
                    activity.listView.setState(-1);
                } else {
                    activity.adapter.setDrivings(activity.schools);
                    activity.listView.setState(0);
                }
            } else {
                AppLog.json(result);
                AppLog.error(drivingList.getResMsg());
                ToastUtils.showToast(drivingList.getResMsg());
                // A failed refresh keeps the schools already held and marks the state only when
                // there are none.
                if (activity.schools.isEmpty())
                    activity.listView.setState(-1);
            }
        } catch (JsonSyntaxException exception) {
            exception.printStackTrace();
            AppLog.error("转换DrivingList类出错");
            if (activity.schools.isEmpty())
                activity.listView.setState(-1);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(R.string.error_info);
        AppLog.error(ex.getMessage());
        // A network failure uses state -2 rather than -1, again only when the list is empty.
        if (activity.schools.isEmpty())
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
