/*
 * Shows video entries in a RecyclerView, one list_video row per entry. onCreateViewHolder inflates
 * a row and wraps it in a private holder that caches its five child views and registers itself as
 * the row's click handler. onBindViewHolder fills those views from the entry at the same index.
 * setData swaps in a new list and redraws every row, and a tap on a row is passed to the optional
 * ItemClickListener as that row's adapter position.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Km23VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor and setData assign the caller's list itself rather than a copy, so later
     * changes the caller makes to it appear here once the adapter is notified.
     */
    private List<Km2_3Info.ResDataEntity.InfoEntity> infos = new ArrayList<>();
    private ItemClickListener clickListener;

    public Km23VideoAdapter(List<Km2_3Info.ResDataEntity.InfoEntity> infos) {
        this.infos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Km23ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        Km23ViewHolder holder = (Km23ViewHolder) viewHolder;
        Km2_3Info.ResDataEntity.InfoEntity info = infos.get(index);
        // A null photo skips setImageURI, so a recycled row keeps the image it showed before.
        if(info.getPhoto() != null){
            holder.videoImage.setImageURI(Uri.parse(info.getPhoto()));
        }

        // Only the exact string "1" shows the hot icon; any other value, including null, hides it
        // with GONE so it takes no space.
        holder.hotIcon.setVisibility("1".equals(info.getIsHot())? View.VISIBLE:View.GONE);
        holder.titleText.setText(info.getName());
        holder.timeText.setText(info.getTime());
        // Each field is parsed as HTML twice: the first pass turns escaped entities into markup
        // text, and the second renders that markup. For example, "&lt;b&gt;x&lt;/b&gt;" becomes
        // "<b>x</b>" and then bold x. String.format takes each result's toString(), and the three
        // parts are joined with no separator.
        holder.infoText.setText(String.format("%s%s%s", Html.fromHtml(String.valueOf(Html.fromHtml(info.getOperation())))
                , Html.fromHtml(String.valueOf(Html.fromHtml(info.getAnnotation()))), Html.fromHtml(String.valueOf(Html.fromHtml(info.getJudge())))));

    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Returns this so setup calls can be chained, e.g. new
     * Km23VideoAdapter(list).setOnItemClickListener(l).
     */
    public Km23VideoAdapter setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public Km23VideoAdapter setData(List<Km2_3Info.ResDataEntity.InfoEntity> infos) {
        this.infos = infos;
        // notifyDataSetChanged rebinds every visible row; without it the RecyclerView keeps
        // drawing the old list.
        notifyDataSetChanged();
        return this;
    }

    private class Km23ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private SimpleDraweeView videoImage;
        private ImageView hotIcon;
        private TextView titleText;
        private TextView timeText;
        private TextView infoText;

        public Km23ViewHolder(View view) {
            super(view);
            videoImage = (SimpleDraweeView) view.findViewById(R.id.imageView_video);
            hotIcon = (ImageView)view.findViewById(R.id.imageView_isHot);
            titleText = (TextView) view.findViewById(R.id.textView_video_title);
            timeText = (TextView)view.findViewById(R.id.textView_video_time);
            infoText = (TextView)view.findViewById(R.id.textView_video_info);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so it may be set after rows exist;
            // getAdapterPosition gives the row's current place in the data.
            if(clickListener != null){
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
