/*
 * Turns a JSON driving list response into rows on the activity's list, replacing them during a
 * refresh and appending them for a further page, then sets whether more can load and updates the
 * view state. It reads and writes the activity's isRefresh, page, drivingList, recyclerView and
 * adapter, so those must be set before the request returns.
 */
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
    public void onBodyReceived(String content) {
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
            activity.recyclerView.stopLoadingMore();
        } else {
            activity.recyclerView.getPullRefreshRecyclerView().setPullLoadMoreEnable(false);
        }
        // The adapter gets the whole accumulated list, not only the page just received.
        activity.adapter.setItems(activity.drivingList);
        activity.recyclerView.stopRefreshing();
        // State 0 marks a loaded list; onError uses -1 for no rows and -2 for rows already shown.
        activity.recyclerView.setState(0);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // a failed further page is asked for again next time
        if (!activity.isRefresh) activity.page--;
        if(activity.drivingList.size()==0)
        {
            activity.recyclerView.setState(-1);
        }else{
            activity.recyclerView.setState(-2);
        }
    }
}
