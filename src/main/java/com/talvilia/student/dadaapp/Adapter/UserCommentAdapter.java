/*
 * Lists user comments from OneInfo.ResDataEntity entries, and each list_user_comment row shows the
 * student's photo, name, time and comment text. Only the name view is clickable, and a click
 * passes the row's current adapter position to the ItemClickListener if one has been set. setItems
 * replaces the list and redraws every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.OneInfo;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价列表
 */
public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.UserCommentViewHolder> {

    private ItemClickListener listener;
    private List<OneInfo.ResDataEntity> items = new ArrayList<>();
    /**
     * Set from the parent view each time a holder is created, then used to inflate the row.
     */
    private Context context;

    public UserCommentAdapter(List<OneInfo.ResDataEntity> items) {
        this.items = items;
    }

    @Override
    public UserCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_user_comment, viewGroup, false);
        return new UserCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserCommentViewHolder holder, int i) {
        OneInfo.ResDataEntity item = items.get(i);
        // Uri.parse rejects null, so a row without a photo clears the avatar instead.
        if (item.getStu_photo() != null)
            holder.avatar.setImageURI(Uri.parse(item.getStu_photo()));
        else
            holder.avatar.setImageURI((Uri) null);
        // Name, time and comment are copied straight from the entry into the row's text views.
        holder.name.setText(item.getStu_name());
        holder.time.setText(item.getTime());
        holder.comment.setText(item.getCom_text());
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was set last.
        return items.size();
    }

    public UserCommentAdapter setItems(List<OneInfo.ResDataEntity> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public class UserCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView avatar;
        private TextView name, unusedText, comment, time;

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.imageView_user);
            name = (TextView) itemView.findViewById(R.id.textView_user_name);
            comment = (TextView) itemView.findViewById(R.id.textView_user_comment);
            time = (TextView) itemView.findViewById(R.id.textView_user_comment_time);
            // Only the name view gets the listener, so taps elsewhere in the row report nothing.
            name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which can differ from its
                // position at bind time if the list has changed since.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public UserCommentAdapter setOnItemClickListener(ItemClickListener itemClickListener) {
        // Returns this so that calls can be chained; passing null turns click reporting off.
        this.listener = itemClickListener;
        return this;
    }
}
