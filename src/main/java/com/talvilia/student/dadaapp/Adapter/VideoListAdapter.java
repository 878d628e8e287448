/*
 * Binds KMVideoInfoBean entries to list_video rows, filling only each row's info text from the
 * entry's video info. Rows are created through createVideoHolder, which also stores the context,
 * and bound through bindVideoHolder. Each holder sends a tap on its row to the optional
 * OnVideoClickListener as the row's adapter position.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.KMVideoInfoBean;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频内容的列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<KMVideoInfoBean> videos = new ArrayList<>();
    private OnVideoClickListener itemClickListener;
    private int position;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindVideoHolder((VideoViewHolder)viewHolder,index);
    }

    /**
     * Receives the tapped row's adapter position.
     */
    public interface OnVideoClickListener{
        void onItemClick(int position);
    }

    public VideoListAdapter(List<KMVideoInfoBean> videos) {
        this.videos = videos;
    }

    public int getPosition() {
        return position;
    }

    public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        // Stored on every holder creation, so it is null until the first row is created.
        context = parent.getContext();
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_video,parent,false));
    }

    public void bindVideoHolder(VideoViewHolder holder, int index){
        // The image, hot icon, title and time views are looked up by the holder but not set here,
        // so they show what the layout gives them.
        KMVideoInfoBean video = videos.get(index);
        holder.infoText.setText(video.getVideo_Info());

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public  VideoListAdapter setOnItemClickListener(OnVideoClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public class VideoViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView videoImage;
        private ImageView hotIcon;
        private TextView titleText;
        private TextView timeText;
        private TextView infoText;


        public VideoViewHolder(View view) {
            super(view);
            videoImage = (ImageView) view.findViewById(R.id.imageView_video);
            hotIcon = (ImageView)view.findViewById(R.id.imageView_isHot);
            titleText = (TextView) view.findViewById(R.id.textView_video_title);
            timeText = (TextView)view.findViewById(R.id.textView_video_time);
            infoText = (TextView)view.findViewById(R.id.textView_video_info);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time; getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the row is being removed or before layout
            // catches up.
            if(itemClickListener != null){
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
