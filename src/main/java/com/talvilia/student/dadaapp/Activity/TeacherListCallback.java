/*
 * Handles the first-page teacher list reply for SchoolTeacherActivity. A resCode of 1 with rows
 * replaces activity.teachers, hands the list to the adapter, sets state 0 and resets activity.page
 * to activity.startPage; TeacherMoreCallback counts on from that value. Server errors and
 * unparsable replies set state -1 and network errors set -2, but only when no teachers are loaded,
 * so an older list stays visible. onFinished always ends the refresh animation.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.TeacherList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

/**
 * 加载教练数据回调
 */
final class TeacherListCallback implements Callback.CommonCallback<String> {
    final SchoolTeacherActivity activity;

    TeacherListCallback(SchoolTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {

        try {
            //使用gson解析
            TeacherList list = new Gson().fromJson(content, TeacherList.class);
            if (list.getResCode() == 1) {
                // A successful but empty page sets state -1 even if teachers from an earlier load
                // are still held.
                if (!list.getResData().isEmpty()) {
                    activity.teachers = list.getResData();
                    activity.adapter.setTeachers(activity.teachers);
                    activity.recyclerView.setState(0);
                    // page is reset only when a non-empty first page arrives.
                    activity.page = activity.startPage;
                }else{
                    activity.recyclerView.setState(-1);
                }
            } else {
                ToastUtils.showToast(list.getResMsg());
                AppLog.error(list.getResMsg());
                if (activity.teachers.isEmpty()) {
                    activity.recyclerView.setState(-1);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(content);
            AppLog.error("转换TeacherList类出错");

            if (activity.teachers.isEmpty()) {
                activity.recyclerView.setState(-1);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast( R.string.error_info);
        if (activity.teachers.isEmpty()) {
            activity.recyclerView.setState(-2);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.recyclerView.stopRefreshing();

    }
}
