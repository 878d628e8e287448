/*
 * Lists question titles that are loaded once, in the constructor, through QuestionListBuilder
 * using the given user id and token. The mode picks the loading method, and each view_list row
 * shows only its item's title.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.QuestionListBuilder;
import com.talvilia.student.dadaapp.Utils.RankedItem;

import java.util.ArrayList;
import java.util.List;

public class SectionListAdapter extends RecyclerView.Adapter {

    private List<RankedItem> items =  new ArrayList<>();
    private String mode;
    private String userId;
    private String token;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes SectionHolder instances.
        bindHolder((SectionHolder)holder, position);
    }

    public SectionListAdapter(String mode, String userId, String token){
        this.mode = mode;
        this.userId = userId;
        this.token = token;
        // Items are loaded synchronously here, so the adapter has its data before it is attached.
        loadItems();
    }

    private void loadItems(){
        // A switch on a String throws a NullPointerException for a null mode, so mode must be
        // non-null.
        switch (mode){
            case "0":
                items = new QuestionListBuilder(userId, token).loadRandomQuestions();
                break;
            case "1":
                items = new QuestionListBuilder(userId, token).loadShuffledBySection();
                break;
            // Any other mode leaves the initial empty list, so the RecyclerView shows no rows.
            default:
                break;
        }
    }

    public SectionHolder createHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_list, parent, false);
        return new SectionHolder(view);
    }

    public void bindHolder(SectionHolder holder, int position){
        // Only the title is bound; the rest of the RankedItem is not shown.
        holder.titleView.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SectionHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        public SectionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textView_list_title);
        }
    }
}
