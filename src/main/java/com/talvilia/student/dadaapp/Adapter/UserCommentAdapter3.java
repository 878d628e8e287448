/*
 * Supplies one row per UserCommentBean, inflating list_user_comment for each row. The list given
 * to the constructor or to setComments is held by reference, and its size sets the row count.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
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

//用户评价列表适配器
public class UserCommentAdapter3 extends RecyclerView.Adapter {

    private List<UserCommentBean> comments = new ArrayList<>();
    private Context context;

    public UserCommentAdapter3(List<UserCommentBean> items) {
        this.comments = items;
    }

    public UserCommentViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new UserCommentViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.list_user_comment, parent, false));
    }

    public void bindComment(UserCommentViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((UserCommentViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * Only replaces the reference. The RecyclerView sees the new row count after the caller
     * notifies the adapter or the next layout pass.
     */
    public UserCommentAdapter3 setComments(List<UserCommentBean> comments) {
        this.comments = comments;
        return this;
    }

    public class UserCommentViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private TextView titleView, timeView, contentView;




        public UserCommentViewHolder(View itemView) {
            super(itemView);

        }
    }

}
