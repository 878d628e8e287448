package com.talvilia.student.dadaapp.Activity;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;

final class DrivingListCallback extends HttpCallback{
    final SelectDrivingActivity activity;

    DrivingListCallback(SelectDrivingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(String content) {
        AppLog.error(content);

        DrivingList drivingList = new Gson().fromJson(
                content, DrivingList.class);

        if (drivingList.getResCode() == 1) {//请求成功
            if (activity.isRefresh) {
                activity.drivingList.clear();// 清空数据
            }
            activity.drivingList.addAll(drivingList.getResData());
        } else {
            ToastUtils.showToast(drivingList.getResMsg());
        }

        // 获取到的数据不足15条时，取消分页
        if (drivingList.getResData().size() == 15) {
            activity.refreshView.finishLoadMore();
        } else {
            activity.refreshView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        }
        activity.adapter.setItems(activity.drivingList);
        activity.refreshView.finishRefresh();
        activity.refreshView.setState(0);
    }

    @Override
    public void a(Throwable ex, boolean isOnCallback) {
        super.a(ex, isOnCallback);
        if(activity.drivingList.size()==0)
        {
            activity.refreshView.setState(-1);
        }else{
            activity.refreshView.setState(-2);
        }
    }
}
