/*
 * Shows teacher reviews in a RecyclerView. Each list_usercomment_teacher row holds a
 * UserCommentView bound to the comment and a TeacherInfoViewFK filled from the comment's
 * getTeainfo. Clicks on the teacher view are turned off once, when the holder is built.
 * setComments swaps the list and redraws all rows.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Gson.UserComment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TeacherInfoViewFK;
import com.talvilia.student.dadaapp.View.UserCommentView;

import java.util.List;

/**
 * 教练评价页面的Adapter
 */
public class TeacherReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field has no default value; the list from the constructor or from setComments is used
     * as given.
     */
    private List<UserComment> comments;

    public TeacherReviewAdapter(List<UserComment> comments) {
        this.comments = comments;
    }

    @Override
    public TeacherReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new TeacherReviewViewHolder(inflater.inflate(R.layout.list_usercomment_teacher, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TeacherReviewViewHolder holder = (TeacherReviewViewHolder) viewHolder;
        UserComment comment = comments.get(i);
        holder.reviewView.bind(comment);
        // Both views are filled from the same UserComment, so the teacher info shown always
        // belongs to the review in that row.
        holder.teacherInfoView.setTeacherInfo(comment.getTeainfo());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public TeacherReviewAdapter setComments(List<UserComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
        return this;
    }

    private class TeacherReviewViewHolder extends RecyclerView.ViewHolder {
        private UserCommentView reviewView;
        private TeacherInfoViewFK teacherInfoView;

        public TeacherReviewViewHolder(View itemView) {
            super(itemView);
            reviewView = (UserCommentView) itemView.findViewById(R.id.view_user_comment);
            teacherInfoView = (TeacherInfoViewFK) itemView.findViewById(R.id.view_teacher_info);
            // Clicks are disabled once, when the holder is created, and binding never turns them
            // back on, so recycled rows keep them off.
            teacherInfoView.setClickEnabled(false);
        }

    }
}
