/*
 * Shows a list of topic users in a RecyclerView, inflating a fragment_jiakaonaxieshi_item row for
 * each entry and passing it to the row's TopicView through setUser. The constructor and setTopics
 * both keep the given list by reference. setTopics also redraws every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.View.TopicView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HuatiEntity.ResDataEntity.UserEntity> topics = new ArrayList<>();

    public TopicAdapter(List<HuatiEntity.ResDataEntity.UserEntity> topics) {
        this.topics = topics;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new TopicViewHolder(inflater.inflate(R.layout.fragment_jiakaonaxieshi_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopicViewHolder holder = (TopicViewHolder)viewHolder;
        // The TopicView fills its own fields from the entry at this position.
        holder.topicView.setUser(topics.get(i));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public TopicAdapter setTopics(List<HuatiEntity.ResDataEntity.UserEntity> topics) {
        // Replaces the list as a whole and refreshes every row, then returns this so calls can be
        // chained.
        this.topics = topics;
        notifyDataSetChanged();
        return this;
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder {

        private TopicView topicView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TopicView with id topic; it is looked up once per
            // holder.
            topicView = (TopicView) itemView.findViewById(R.id.topic);
        }
    }
}
