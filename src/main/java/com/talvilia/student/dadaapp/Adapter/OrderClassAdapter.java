/*
 * Lists a user's booked lesson sessions, one view_orderclassinfo row per topic, showing date,
 * time, teacher name and a state label. Each holder caches its four text views and its root view.
 * Binding stripes the root by row parity and turns the state code into a label. setData replaces
 * the list and redraws all rows.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

public class OrderClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<UserBookingList.ResDataEntity.TopicsEntity> topics = new ArrayList<>();

    public OrderClassAdapter(List<UserBookingList.ResDataEntity.TopicsEntity> topics) {
        this.topics = topics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderClassViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_orderclassinfo,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        OrderClassViewHolder holder = (OrderClassViewHolder) viewHolder;
        // Even indexes (0, 2, 4…) get R.color.back and odd ones white; both cases set a colour, so
        // a recycled row never keeps the other stripe.
        holder.rowView.setBackgroundResource(index % 2 == 0 ? R.color.back:R.color.White);
        UserBookingList.ResDataEntity.TopicsEntity topicsEntity = topics.get(index);
        holder.dateText.setText(topicsEntity.getHour_day());
        holder.timeText.setText(topicsEntity.getHour_time());
        holder.nameText.setText(topicsEntity.getTea_name());
        // State codes map "1" to in progress (进行中), "2" to completed (已完成) and "3" to expired
        // (过期); any other value, null included, shows unknown (未知) and logs an error about the
        // server value.
        if("1".equals(topicsEntity.getHour_state())){
            holder.stateText.setText("进行中");
        }else if("2".equals(topicsEntity.getHour_state())){
            holder.stateText.setText("已完成");
        }else if("3".equals(topicsEntity.getHour_state())){
            holder.stateText.setText("过期");
        }else {
            holder.stateText.setText("未知");
            com.logging.util.AppLog.e("服务器对应参数不对");
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public OrderClassAdapter setData(List<UserBookingList.ResDataEntity.TopicsEntity> topics) {
        this.topics = topics;
        // Rebinding every row also reapplies the striping to the new list.
        notifyDataSetChanged();
        return this;
    }

    public class OrderClassViewHolder extends RecyclerView.ViewHolder{
        private TextView dateText;
        private TextView timeText;
        private TextView nameText;
        private TextView stateText;
        private View rowView;

        public OrderClassViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.textView_date);
            timeText = (TextView)view.findViewById(R.id.textView_time);
            nameText = (TextView)view.findViewById(R.id.textView_name);
            stateText = (TextView)view.findViewById(R.id.textView_state);
            rowView = view;
        }
    }
}
