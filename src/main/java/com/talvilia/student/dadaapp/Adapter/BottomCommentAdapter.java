/*
 * Shows each comment entry as an avatar-only row: onCreateViewHolder inflates list_bottom_kyq, and
 * each bind loads the entry's student photo through Fresco at a 120 by 120 decode size. The list
 * given to the constructor is kept by reference and read on every bind and count, so the caller
 * must notify the adapter after changing it. Row taps go to an optional ItemClickListener as
 * adapter positions.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class BottomCommentAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor's list; a null list passed there would make getItemCount throw.
     */
    private List<KYQCommentList.ResDataEntity.InfoEntity> comments = new ArrayList<>();
    private ItemClickListener clickListener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBottomHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBottomHolder is the only place holders are made.
        bindBottomHolder((BottomCommentHolder)holder, position);
    }

    public BottomCommentAdapter(List<KYQCommentList.ResDataEntity.InfoEntity> comments) {
        this.comments = comments;
    }

    public BottomCommentHolder createBottomHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_bottom_kyq, parent, false);
        return new BottomCommentHolder(view);
    }

    public void bindBottomHolder(BottomCommentHolder holder, int position) {
        String url = comments.get(position).getStu_photo();
        // A null photo becomes an empty string, so Uri.parse always gets a non-null argument.
        if(url == null)
            url = "";
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(120,120))
                .build();
        // Passing the recycled view's current controller lets Fresco reuse it and drop the request
        // left from the item the row showed before.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.avatarView.getController())
                .setImageRequest(request)
                .build();
        holder.avatarView.setController(controller);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public BottomCommentAdapter setOnItemClickListener(ItemClickListener l) {
        this.clickListener = l;
        return this;
    }

    public class BottomCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SimpleDraweeView avatarView;
        public BottomCommentHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.imageView_user);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed or a data change is waiting for layout; that value is passed on unchanged.
            if (clickListener != null)
                clickListener.onItemClick(getAdapterPosition());
        }
    }

}
