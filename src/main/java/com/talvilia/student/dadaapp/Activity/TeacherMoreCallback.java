/*
 * Handles load-more replies for SchoolTeacherActivity's teacher list. A successful non-empty page
 * is appended to activity.teachers, the whole list is handed back to the adapter and activity.page
 * is incremented. Failures only toast or log and leave the list and page untouched. onFinished
 * always ends the load-more indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.TeacherList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

final class TeacherMoreCallback implements Callback.CommonCallback<String> {
    final SchoolTeacherActivity activity;

    TeacherMoreCallback(SchoolTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {

        try {
            //使用gson解析
            TeacherList list = new Gson().fromJson(content, TeacherList.class);
            if (list.getResCode() == 1) {
                if (!list.getResData().isEmpty()) {
                    activity.teachers.addAll(list.getResData());
                    activity.adapter.setTeachers(activity.teachers);
                    // page advances only when rows arrive; an empty or failed reply leaves it
                    // unchanged, so after two good pages it equals startPage + 2.
                    activity.page++;
                }
            } else {
                ToastUtils.showToast( list.getResMsg());
                AppLog.error(list.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.log(content);
            AppLog.error("转换TeacherList类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast( R.string.error_info);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.recyclerView.stopLoadingMore();
    }
}
