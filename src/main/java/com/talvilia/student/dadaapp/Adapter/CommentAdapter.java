/*
 * Shows UserComment entries in a RecyclerView, inflating one view_usercomment row for each and
 * binding the entry to that row's UserCommentView. The list given to the constructor or to
 * setComments is kept by reference. setComments also redraws every row, while changes made to the
 * list in place show only after a notify call.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.UserCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价Adapter
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserComment> comments = new ArrayList<>();

    public CommentAdapter(List<UserComment> comments) {
        this.comments = comments;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ReviewViewHolder(inflater.inflate(R.layout.view_usercomment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
        // The entry is looked up by position and handed to the row's view, which fills in its own
        // fields.
        holder.reviewView.bind(comments.get(i));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentAdapter setComments(List<UserComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
        // Returns this so that calls can be chained.
        return this;
    }

    private class ReviewViewHolder extends RecyclerView.ViewHolder {

        private UserCommentView reviewView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a UserCommentView with id userComment; it is looked up
            // once per holder and reused each time the holder is rebound.
            reviewView = (UserCommentView) itemView.findViewById(R.id.userComment);
        }

    }


}
