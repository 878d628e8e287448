/*
 * Shows video entries as inflated rows and reports taps by position. populateVideos builds one row
 * per entry and tags it with its index; the shared onClick reads the tag back and hands it to the
 * ItemClickListener. setVideos replaces the list and rebuilds every row. The listener is read only
 * at click time, so it can be set before or after the rows exist.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Km2_3Info;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyKMVideoRecyclerView extends LinearLayout implements View.OnClickListener{

    private List<Km2_3Info.ResDataEntity.InfoEntity> videos = new ArrayList<>();
    private ItemClickListener listener;

    public interface ItemClickListener{
        void onItemClick(int position);
    }

    public MyKMVideoRecyclerView(Context context) {
        super(context);
    }

    public MyKMVideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKMVideoRecyclerView(Context context, List<Km2_3Info.ResDataEntity.InfoEntity> videos) {
        super(context);
        this.videos = videos;
        populateVideos();
    }

    private void populateVideos(){
        int i = 0;
        for(Km2_3Info.ResDataEntity.InfoEntity e : videos){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_video, null, false);
            // The tag is a boxed index into videos, which onClick unboxes; a rebuild numbers rows
            // from 0 again.
            view.setTag(i++);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.imageView_video);
            ImageView imageView_isHot = (ImageView) view.findViewById(R.id.imageView_isHot);
            TextView textView_title = (TextView) view.findViewById(R.id.textView_video_title);
            TextView textView_time = (TextView) view.findViewById(R.id.textView_video_time);
            TextView textView_info = (TextView) view.findViewById(R.id.textView_video_info);
            // Without a photo string the image keeps its XML default.
            if(e.getPhoto()!= null) {
                imageView.setImageURI(Uri.parse(e.getPhoto()));
            }
            // Only the exact string "1" shows the badge; any other value, null included, hides it.
            imageView_isHot.setVisibility("1".equals(e.getIsHot()) ? VISIBLE : GONE);
            textView_title.setText(e.getName());
            textView_time.setText(e.getTime());
            // The %s conversion turns each Spanned from Html.fromHtml into its plain string, so
            // the decoded texts are joined without styling.
            textView_info.setText(String.format("%s%s%s", Html.fromHtml(e.getOperation()), Html.fromHtml(e.getAnnotation()), Html.fromHtml(e.getJudge())));
            view.setOnClickListener(this);
            this.addView(view);
        }
    }

    public MyKMVideoRecyclerView setVideos(List<Km2_3Info.ResDataEntity.InfoEntity> videos) {
        this.videos = videos;
        removeAllViews();
        populateVideos();
        return this;
    }

    public MyKMVideoRecyclerView setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if(listener != null){
            int i = (int) v.getTag();
            listener.onItemClick(i);
        }
    }
}
