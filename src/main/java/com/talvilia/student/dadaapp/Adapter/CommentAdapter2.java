/*
 * Binds comment entries to list_user_comment rows that show avatar, student name, time and
 * content. The avatar is loaded through Fresco with a 120 by 120 decode size when a photo URL
 * exists and is cleared otherwise. setComments swaps the list and tells the RecyclerView to redraw
 * every row. Only a tap on the name view reaches the optional ItemClickListener, as an adapter
 * position.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty only until the constructor assigns the caller's list; setComments later
     * replaces the reference rather than copying entries.
     */
    private List<KYQCommentList.ResDataEntity.InfoEntity> comments = new ArrayList<>();
    private ItemClickListener clickListener;
    public CommentAdapter2(List<KYQCommentList.ResDataEntity.InfoEntity> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_user_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder hold = (CommentHolder) holder;
        KYQCommentList.ResDataEntity.InfoEntity comment = comments.get(position);
        String imageUrl = comment.getStu_photo();

        // Both branches set the avatar, so a recycled row never keeps the photo of the item it
        // showed before.
        if (imageUrl != null){
            // Resizing to 120 by 120 makes the pipeline decode a small bitmap instead of the full
            // photo.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(120,120))
                    .build();
            // setOldController lets Fresco reuse the holder's existing controller when the row is
            // bound again.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(hold.avatarView.getController())
                    .setImageRequest(request)
                    .build();
            hold.avatarView.setController(controller);
        } else {
            // A null URI clears the image for entries without a photo.
            hold.avatarView.setImageURI((Uri) null);
        }

        String name = comment.getStu_name();
        String time = comment.getTime();
        String content = comment.getContent();

        hold.nameView.setText(name);
        hold.timeView.setText(time);
        hold.contentView.setText(content);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentAdapter2 setOnItemClickListener(ItemClickListener itemClickListener){
        this.clickListener = itemClickListener;
        return this;
    }

    public CommentAdapter2 setComments(List<KYQCommentList.ResDataEntity.InfoEntity> comments){
        this.comments = comments;
        // A full refresh is needed because the whole list reference changes and the adapter cannot
        // tell which rows differ.
        notifyDataSetChanged();
        return this;
    }

    public class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView dividerView;

        public CommentHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.imageView_user);
            nameView = (TextView) itemView.findViewById(R.id.textView_user_name);
            contentView = (TextView) itemView.findViewById(R.id.textView_user_comment);
            timeView = (TextView) itemView.findViewById(R.id.textView_user_comment_time);
            // Only the name text is clickable; taps elsewhere in the row are not reported.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at tap time, so one set after binding still receives clicks; a
            // position of -1 (NO_POSITION) is passed as is.
            if(clickListener != null)
                clickListener.onItemClick(getAdapterPosition());
        }
    }
}
