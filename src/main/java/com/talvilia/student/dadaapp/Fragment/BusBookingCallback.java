/*
 * Handles the user's current bus booking for OrderBusFragment. The parsed reply is kept in
 * bookingBus. Result code 1 turns listMode off and fills the site name, time and state views,
 * while any other code turns listMode on. Both branches end in refreshView, so the fragment
 * redraws after listMode is settled. Parse errors are logged and network errors are ignored.
 */
package com.talvilia.student.dadaapp.Fragment;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.UserBookingBus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;

class BusBookingCallback implements Callback.CommonCallback<String> {
    final OrderBusFragment fragment;

    BusBookingCallback(OrderBusFragment orderBusFragment) {
        this.fragment = orderBusFragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            this.fragment.bookingBus = new Gson().fromJson(result, UserBookingBus.class);
            if (this.fragment.bookingBus.getResCode() == 1) {
                this.fragment.listMode = false;
                this.fragment.busPositionNameView.setText(this.fragment.bookingBus.getResData().getSite_name());
                // Joins the booking time and the site time with a single space; for example, time
                // "A" and site time "B" give "A B".
                this.fragment.busTimeView.setText(String.format("%s %s", new Object[]{this.fragment.bookingBus.getResData().getTime(), this.fragment.bookingBus.getResData().getSite_time()}));
                // Only a state found in this digit string is parsed and used as an index into
                // statusNames; for example, "2" shows statusNames[2].
                if ("012345".contains(this.fragment.bookingBus.getResData().getState())) {
                    this.fragment.busStateView.setText(this.fragment.statusNames[Integer.valueOf(this.fragment.bookingBus.getResData().getState()).intValue()]);
                }
                // The values 0 and 8 are View.VISIBLE and View.GONE, so the map is shown only
                // while the state is "2".
                this.fragment.mapView.setVisibility("2".equals(this.fragment.bookingBus.getResData().getState()) ? 0 : 8);
            } else {
                this.fragment.listMode = true;
            }
            this.fragment.refreshView();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            AppLog.e("转换UserBookingBus类出错");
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
