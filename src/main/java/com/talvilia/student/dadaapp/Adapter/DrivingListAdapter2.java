/*
 * Lists driving schools with photo, distance, current and struck-through price, counts and
 * address, and opens a details screen on tap. onCreateViewHolder remembers the parent's Context,
 * and onBindViewHolder fills a holder from the entity at its position. The holder's click handler
 * reads the entity at its current adapter position and starts DrivingDetailsActivity with it under
 * the extra key "dirving". setDrivings replaces the whole list and redraws every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.logging.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校列表信息 内容列表适配器
 */
public class DrivingListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DrivingList.ResDataEntity> drivings = new ArrayList<>();
    /**
     * Set each time a holder is created. Each clickable row comes from onCreateViewHolder, so the
     * value is set before any click handler uses it to start the details activity.
     */
    private Context context;

    public DrivingListAdapter2(List<DrivingList.ResDataEntity> items) {
        this.drivings = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new DrivingViewHolder(LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DrivingViewHolder viewHolder = (DrivingViewHolder) holder;
        DrivingList.ResDataEntity data = drivings.get(position);
        // The tag makes the bound entity reachable from the row view itself. The click handler
        // here reads the list instead.
        viewHolder.itemView.setTag(data);
        viewHolder.nameView.setText(data.getSch_name());
        // The distance is shown followed by "KM", for example 3.5 becomes "3.5KM".
        viewHolder.distanceView.setText(String.format("%sKM", data.getDistance()));
        // Appending "" turns a null photo value into the text "null" before parsing, so Uri.parse
        // never receives null.
        viewHolder.image.setImageURI(Uri.parse(data.getSch_photo() + ""));
        AppLog.e(data.getSch_photo() + "");
        // costView shows the cla_huo price with a ￥ prefix, for example 2800 becomes "￥2800". The
        // cla_fa price below it is shown crossed out.
        viewHolder.costView.setText(String.format("￥%s", data.getCla_huo_price()));
        viewHolder.oldCostView.setText(String.format("￥%s", data.getCla_fa_price()));
        // setFlags replaces every paint flag with exactly strike-through plus anti-aliasing. It is
        // applied on each bind, so recycled holders always keep the line through the old price.
        viewHolder.oldCostView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.participantsView.setText(String.format("%s", data.getReg_num()));
        // %d formats the comment count as a plain decimal integer, for example 12 becomes "12".
        viewHolder.commentsView.setText(String.format("%d", data.getComm_num()));
        viewHolder.addressView.setText(data.getSch_address());


    }

    @Override
    public int getItemCount() {
        return drivings.size();
    }

    public DrivingListAdapter2 setDrivings(List<DrivingList.ResDataEntity> drivings) {
        this.drivings = drivings;
        notifyDataSetChanged();
        return this;
    }

    private class DrivingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView image;
        private TextView nameView, distanceView, costView, oldCostView, commentsView, participantsView, addressView;

        public DrivingViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_driving_iv);
            nameView = (TextView) itemView.findViewById(R.id.item_driving_name);
            distanceView = (TextView) itemView.findViewById(R.id.item_driving_distance);
            costView = (TextView) itemView.findViewById(R.id.item_driving_cost);
            oldCostView = (TextView) itemView.findViewById(R.id.item_driving_olde_cost);
            commentsView = (TextView) itemView.findViewById(R.id.item_driving_comments);
            participantsView = (TextView) itemView.findViewById(R.id.item_driving_in_participants);
            addressView = (TextView) itemView.findViewById(R.id.tv_driving_address);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The list is read at click time, so the details screen gets the row's current entity
            // even after setDrivings. The entity goes into the Intent through the putExtra
            // overload that its type satisfies.
            DrivingList.ResDataEntity data = drivings.get(getAdapterPosition());
            Intent intent = new Intent(context, DrivingDetailsActivity.class);
            intent.putExtra("dirving", data);
            context.startActivity(intent);
        }
    }
}
