/*
 * Shows photo thumbnails from URI strings, each row with a delete button except the last.
 * bindPhoto loads each URI through Fresco with a 60×60 resize hint and reuses the holder's
 * previous controller. The delete button removes that entry from the list passed to the
 * constructor and animates the removal. A tap elsewhere on the row is passed by position to the
 * optional listener.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

//照片 的RecycleView 的适配器
public class PhotoAdapter extends RecyclerView.Adapter {

    private List<String> photos = new ArrayList();
    private Context context;
    private ItemClickListener listener;

    public PhotoAdapter(List<String> photos) {
        this.photos = photos;
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PhotoViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.pzphoto, parent, false));
    }

    public void bindPhoto(PhotoViewHolder holder, int position) {

        String localUrl = photos.get(position);
        // The resize hint lets the image pipeline decode a small bitmap for the thumbnail instead
        // of the full-size photo.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(localUrl))
                .setResizeOptions(new ResizeOptions(60, 60))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled holder is rebound,
        // rather than building one from scratch.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.photoView.getController())
                .setImageRequest(request)
                .build();
        holder.photoView.setController(controller);
        // 最后一项不显示删除按钮
        if (position == photos.size() - 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Rebinds every row from the current contents of the list.
     */
    public void refresh(String url) {

        notifyDataSetChanged();
    }

    /**
     * Edits the caller's list in place. notifyItemRemoved lets RecyclerView animate just that row
     * instead of redrawing all rows.
     */
    public void removeItem(int postion) {
        photos.remove(postion);
        notifyItemRemoved(postion);
    }

    public PhotoAdapter setListener(ItemClickListener listener) {
        this.listener = listener;

        return this;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView photoView;
        private ImageButton deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.pzphoto);
            deleteButton = (ImageButton) itemView.findViewById(R.id.imageButton_delete);
            deleteButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The delete button and the whole row share this handler, so the view id tells the two
            // kinds of tap apart.
            if (view.getId() == R.id.imageButton_delete) {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION (-1) while the row is being removed, for
                // example on a quick second tap. This check keeps -1 away from photos.remove.
                if (position != RecyclerView.NO_POSITION) {
                    removeItem(position);
                }
            } else if (listener != null) {
                listener.onItemClick(getAdapterPosition());

            }

        }
    }

}
