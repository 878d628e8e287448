/*
 * Loads the stations of a bus line for OrderBusFragment. The parsed reply is kept in busLineSite.
 * On result code 1, its data replaces the fragment's sites list. Other codes only log the raw JSON
 * and leave sites as it was. Malformed JSON is logged, and network failures show a generic error
 * toast.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.BusLineSite;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class BusLineSiteCallback implements Callback.CommonCallback<String> {
    final OrderBusFragment fragment;

    BusLineSiteCallback(OrderBusFragment orderBusFragment) {
        this.fragment = orderBusFragment;
    }

    @Override
    public void onSuccess(String json) {
        try {
            this.fragment.busLineSite = new Gson().fromJson(json, BusLineSite.class);
            if (this.fragment.busLineSite.getResCode() == 1) {
                this.fragment.sites = this.fragment.busLineSite.getResData();
            } else {
                AppLog.json(json);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("解析大巴站点时间出错");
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
    }
}
