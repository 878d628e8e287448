/*
 * Binds UserCommentBean entries to list_kyq rows with avatar, name, time, content and a divider.
 * The avatar is set straight from the bean's URL, or cleared when there is none, and the divider
 * of the row at the last position is hidden. Only a tap on the name view is reported, and the
 * CommentClickListener receives that view rather than a position.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.UserCommentBean;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter2 extends RecyclerView.Adapter {
    private List<UserCommentBean> comments = new ArrayList<>();
    private Context context;
    private CommentClickListener clickListener;

    public UserCommentAdapter2(List<UserCommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UserCommentHolder)holder, position);
    }

    public UserCommentHolder createHolder(ViewGroup parent, int viewType){
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_kyq, parent, false);
        return new UserCommentHolder(view);
    }

    public void bindHolder(UserCommentHolder holder, int position){
        UserCommentBean comment = comments.get(position);
        // Both branches set the avatar, so a recycled row never shows the previous comment's
        // photo; a null URI clears the image.
        if (comment.getUserImageUrl() != null)
            holder.avatarView.setImageURI(Uri.parse(comment.getUserImageUrl()));
        else
            holder.avatarView.setImageURI((Uri) null);
        holder.nameView.setText(comment.getUserName());
        holder.timeView.setText(comment.getCommentTime());
        holder.contentView.setText(comment.getCommentInfo());
        // With 5 comments, position 4 is the last one and its divider is hidden.
        if (position == comments.size() -1)
            holder.dividerView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public UserCommentAdapter2 setOnItemClickListener(CommentClickListener l){
        clickListener = l;
        return this;
    }

    public class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView dividerView;
        public UserCommentHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.imageView_user);
            nameView = (TextView) itemView.findViewById(R.id.textView_user_name);
            contentView = (TextView) itemView.findViewById(R.id.textView_user_comment);
            timeView = (TextView) itemView.findViewById(R.id.textView_user_comment_time);
            dividerView = (TextView) itemView.findViewById(R.id.textView_fengexian);
            // Only the name is clickable, so the View passed to the listener is this name
            // TextView.
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener field is read at tap time, so it may be set after rows are bound.
            if (clickListener != null)
                clickListener.onItemClick(view);
        }
    }

    /**
     * Callback that is given the clicked view instead of a position.
     */
    public interface CommentClickListener{
        void onItemClick(View view);
    }
}
