/*
 * Handles the reply to a bus reservation made from OrderBusFragment. On result code 1, it leaves
 * list mode, clears the activity window's dim-behind flag and calls loadBusInfo. It then confirms
 * with a toast and resets the site and time fields to their prompt texts for the next booking.
 * Other codes log the server message and show it as a toast. Malformed replies log the raw body,
 * and network errors are ignored.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.OrderResult;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class OrderResultCallback implements Callback.CommonCallback<String> {
    final OrderBusFragment fragment;

    OrderResultCallback(OrderBusFragment orderBusFragment) {
        this.fragment = orderBusFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            OrderResult orderResult = new Gson().fromJson(result, OrderResult.class);
            if (orderResult.getResCode() == 1) {
                this.fragment.listMode = false;
                // Clears the dim-behind flag on the activity's window, so the dimming behind that
                // window no longer applies.
                this.fragment.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.fragment.loadBusInfo();
                ToastUtils.showToast("预约大巴成功");
                this.fragment.positionInfoView.setText("请选择站点");
                this.fragment.timeInfoView.setText("请选择时间");
                return;
            }
            AppLog.e(orderResult.getResMsg());
            ToastUtils.showToast(orderResult.getResMsg());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.json(result);
            AppLog.e("转换OrderResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
