/*
 * Handles the ensure button of the booking confirmation dialog: it closes the holder's dialog and
 * sends a GET request that books the chosen session, and OrderPostCallback handles the reply.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.view.View;

import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.xutils.http.RequestParams;
import org.xutils.x;

class OrderConfirmListener implements View.OnClickListener {
    final OrderTimeAdapter.OrderTimeViewHolder holder;


    OrderConfirmListener(OrderTimeAdapter.OrderTimeViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        holder.confirmDialog.dismissDialog();
        // The URL is built from path segments, e.g. student id 7 and hour id 42 give
        // BOOKING_HOUR_URL + "/uid/7/hour/42". The hour id comes from the study entry
        // getStudyIndex picks for the holder's current row, so the holder must still be bound when
        // this runs.
        x.http().get(new RequestParams(AppUrls.BOOKING_HOUR_URL + "/uid/"
                + GlobalData.newInstance().getUserInfo().getStu_id() + "/hour/"
                + holder.adapter.orders.get(holder.getAdapterPosition()).getStudy().get(holder.getStudyIndex()).getHour_id()), new OrderPostCallback(this));
    }
}
