/*
 * Receives the server's reply to a booking request. onSuccess parses it as an OrderResult: result
 * code 1 means booked and any other code means failed, and in both cases the hosting
 * OrderTimeActivity is asked to refresh. A transport error only shows a toast with its message.
 */
package com.talvilia.student.dadaapp.Adapter;

import com.talvilia.student.dadaapp.Activity.OrderTimeActivity;
import com.talvilia.student.dadaapp.Gson.OrderResult;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class OrderPostCallback implements Callback.CommonCallback<String> {
    final OrderConfirmListener listener;


    OrderPostCallback(OrderConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onSuccess(String s) {
        try {
            OrderResult orderResult = new Gson().fromJson(s, OrderResult.class);
            // The adapter's context must be an OrderTimeActivity or these casts throw
            // ClassCastException. submitted is set only after a successful refresh and never reset
            // by a later failure.
            if(orderResult.getResCode() == 1){
                ToastUtils.showToast("预约成功");
                ((OrderTimeActivity) listener.holder.adapter.context).refresh();
                listener.holder.adapter.submitted = true;
            }else{
                ((OrderTimeActivity)listener.holder.adapter.context).refresh();
                ToastUtils.showToast("预约失败:" + orderResult.getResMsg());
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged, so the user gets no toast and the list is not
            // refreshed.
            e.printStackTrace();
            com.logging.util.AppLog.e("转换OrderResult类出错");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast("上传预约信息出错：" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
