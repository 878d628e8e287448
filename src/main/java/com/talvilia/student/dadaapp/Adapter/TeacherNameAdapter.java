/*
 * Lists Teacher records by name, using the same view_list_teacher row layout as the school list,
 * and reports taps by adapter position. onBindViewHolder only fills the name text. Holders pass
 * their clicks to the listener given through setListener, if there is one. setItems replaces the
 * list and refreshes every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.DataBase.Teacher;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

//基本教练信息 RecycleView 的适配器
public class TeacherNameAdapter extends RecyclerView.Adapter {

    private List<Teacher> items = new ArrayList<>();
    private ItemClickListener listener;
    private Context context;

    public TeacherNameAdapter(List<Teacher> items) {
        this.items = items;
    }

    public TeacherNameViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new TeacherNameViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.view_list_teacher, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherNameViewHolder viewHolder = (TeacherNameViewHolder) holder;
        String str = items.get(position).getName();
        viewHolder.nameText.setText(str);


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public TeacherNameAdapter setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Keeps the caller's list itself instead of a copy. The full notify is needed because the new
     * list may differ in both size and content.
     */
    public TeacherNameAdapter setItems(List<Teacher> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    private class TeacherNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;


        public TeacherNameViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Taps are ignored until a listener is set. The position is taken at click time, so it
            // indexes whatever list the adapter currently holds.
            if (TeacherNameAdapter.this.listener != null) {
                TeacherNameAdapter.this.listener.onItemClick(getAdapterPosition());
            }

        }
    }
}
