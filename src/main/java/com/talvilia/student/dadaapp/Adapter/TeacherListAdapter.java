/*
 * Lists School records by name in view_list_teacher rows and reports taps by adapter position.
 * onBindViewHolder only sets the name text. Each holder forwards its clicks to the listener given
 * through setListener, if there is one. setItems swaps in a new list and redraws every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.DataBase.School;
import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

//驾校教练列表 RecycleView 的适配器
public class TeacherListAdapter extends RecyclerView.Adapter {

    private List<School> items = new ArrayList<>();
    private ItemClickListener listener;
    private Context context;

    public TeacherListAdapter(List<School> items) {
        this.items = items;

    }

    public TeacherViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new TeacherViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.view_list_teacher, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder viewHolder = (TeacherViewHolder) holder;
        String str=items.get(position).getName();
        viewHolder.nameText.setText(str);


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public TeacherListAdapter setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the reference rather than copying the contents, so later changes to the old list no
     * longer show. The full redraw is needed because row count and content may both change.
     */
    public TeacherListAdapter setItems(List<School> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    private class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;


        public TeacherViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // With no listener set, taps do nothing. The reported position is read at click time,
            // so after setItems it indexes the current list.
            if (TeacherListAdapter.this.listener!=null){
                TeacherListAdapter.this.listener.onItemClick(getAdapterPosition());
            }

        }
    }
}
