/*
 * Shows bus stop names in a RecyclerView and keeps track of one selected row. A tap on a view
 * holder stores that row's adapter position in selectedPosition, reports it to the optional
 * listener, and redraws every row. bindSite then shows the check image only on the row whose
 * position matches. The constructor keeps the caller's list itself, so changes to that list appear
 * on the next rebind.
 */
package com.talvilia.student.dadaapp.Adapter;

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

//班车站点 的RecycleView 的适配器
public class BusStopAdapter extends RecyclerView.Adapter  {

    private List<BusLineSite.ResDataEntity> sites=new ArrayList<>();
    private ItemClickListener listener;
    /**
     * -1 never matches a real position, so no check image shows until a tap or a call to
     * setSelected.
     */
    private int selectedPosition=-1;


    public BusStopAdapter(List<BusLineSite.ResDataEntity> items) {
        this.sites = items;
    }
    public BusStopViewHolder createHolder(ViewGroup parent, int viewType) {

        return new BusStopViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_position_time_list, parent, false));
    }

    public void bindSite(BusStopViewHolder holder, int position) {
        // The image is hidden first because a recycled holder may still show it from the row it
        // was last bound to.
        holder.selectImage.setVisibility(View.INVISIBLE);
        holder.siteText.setText(sites.get(position).getSite_name());
        if (selectedPosition==position)
        {
            holder.selectImage.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSite((BusStopViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return sites.size();
    }


    public BusStopAdapter setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public int getSelected() {
        return selectedPosition;
    }

    /**
     * Only stores the position. Rows show the new selection after their next bind, so a caller who
     * needs it on screen at once must notify the adapter.
     */
    public BusStopAdapter setSelected(int position) {
        this.selectedPosition = position;
        return this;
    }

    public class BusStopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView siteText;
        private ImageView selectImage;



        public BusStopViewHolder(View itemView) {
            super(itemView);
            siteText = (TextView) itemView.findViewById(R.id.textView_list_info);
            selectImage = (ImageView) itemView.findViewById(R.id.imageView_select);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The position is stored before the listener runs, so getSelected inside the callback
            // already returns the tapped row. notifyDataSetChanged then rebinds every row, which
            // hides the previous row's check image.
            selectedPosition=getAdapterPosition();
            if (listener!=null){
                listener.onItemClick(selectedPosition);

            }
            notifyDataSetChanged();
        }
    }

}
