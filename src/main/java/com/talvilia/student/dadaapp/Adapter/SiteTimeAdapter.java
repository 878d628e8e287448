/*
 * Lists the times of bus-line sites and lets the user select one. Each row shows a site's time
 * text, and its select icon is visible only when the row's position equals selectedPosition. A
 * click stores the row's adapter position as selected, reports it to the ItemClickListener if one
 * is set, and then redraws every row so the old icon disappears. setSelectedPosition changes the
 * selection without redrawing.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.BusLineSite;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

public class SiteTimeAdapter extends RecyclerView.Adapter<SiteTimeAdapter.SiteViewHolder> {
    private ItemClickListener listener;
    private List<BusLineSite.ResDataEntity.SiteInfoEntity> sites = new ArrayList<>();
    /**
     * A value of -1 matches no row, so no icon shows until a click or a call to
     * setSelectedPosition.
     */
    private int selectedPosition = -1;

    public SiteTimeAdapter(List<BusLineSite.ResDataEntity.SiteInfoEntity> sites) {
        this.sites = sites;
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SiteViewHolder(inflater.inflate(R.layout.view_position_time_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, int i) {
        // The icon is hidden first because a recycled holder may still show it from the row it
        // held before.
        holder.selectIcon.setVisibility(View.INVISIBLE);
        holder.timeText.setText(sites.get(i).getSite_time());
        if (selectedPosition == i) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    public class SiteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView timeText;
        private ImageView selectIcon;

        public SiteViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.textView_list_info);
            selectIcon = (ImageView) itemView.findViewById(R.id.imageView_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If the holder's position is not yet known, getAdapterPosition returns NO_POSITION
            // (-1), which selects no row.
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(selectedPosition);
            }
            // Both the newly selected row and the previously selected one must redraw, and the old
            // position is not stored, so the whole list is refreshed.
            SiteTimeAdapter.this.notifyDataSetChanged();
        }
    }

    public SiteTimeAdapter setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
        return this;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SiteTimeAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // This does not notify the adapter, so the icons change only at the next bind or refresh.
        return this;
    }
}
