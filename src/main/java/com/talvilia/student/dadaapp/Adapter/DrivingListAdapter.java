/*
 * Renders driving-school entries into fragment_item rows whose views are filled in by xUtils field
 * injection. The adapter itself is the click and long-click listener for every row view. Each bind
 * stores the entry as the row view's tag, so listeners receive the View and can read the current
 * entry from getTag. Entries arrive through setItems, which does not notify the RecyclerView, so
 * callers must do that afterwards.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class DrivingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private DrivingClickListener clickListener = null;
    private DrivingLongClickListener longClickListener = null;
    /**
     * Empty until setItems is called; the list is then used by reference.
     */
    private List<DrivingList.ResDataEntity> items= new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DrivingHolder createHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_item, parent, false);
        DrivingHolder holder = new DrivingHolder(view);
        // Listeners sit on the row view, so the View passed on is the whole item, which carries
        // the entry in its tag.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // injects the @ViewInject fields of the holder
        org.xutils.x.view().inject(holder, view);
        // Injection must finish before the holder is returned, since onBindViewHolder writes to
        // those fields directly.
        return holder;
    }
    public DrivingListAdapter setOnItemClickListener(DrivingClickListener l) {
        this.clickListener = l;
        return this;
    }

    public DrivingListAdapter setOnItemLongClickListener(DrivingLongClickListener l){
        this.longClickListener = l;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrivingHolder holder1 = (DrivingHolder) holder;
        DrivingList.ResDataEntity item = items.get(position);
        // The tag is rewritten on each bind, so a recycled row reports the entry it currently
        // shows.
        holder1.itemView.setTag(item);
        holder1.nameView.setText(item.getSch_name());
        // A distance of 3.5 is shown as 3.5KM.
        holder1.distanceView.setText(item.getDistance() + "KM");

        // Concatenating with an empty string turns the photo value into a String for Uri.parse.
        holder1.imageView.setImageURI(Uri.parse("" + item.getSch_photo()));
        holder1.priceView.setText("￥" + item.getCla_huo_price());

        holder1.oldPriceView.setText("￥"+item.getCla_fa_price());
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so repeated
        // binds give the same result.
        holder1.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The empty-string prefix makes the argument a String, so setText does not take its int
        // overload, which looks up a string resource.
        holder1.participantsView.setText(""+item.getReg_num());
        holder1.commentsView.setText(""+item.getComm_num());

        holder1.addressView.setText(item.getSch_address());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onItemClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a listener the long press returns false and is left unconsumed.
        return longClickListener != null ? longClickListener.onItemLongClick(view) : false;
    }

    /**
     * These fields are null until createHolder injects them from the annotated ids.
     */
    public class DrivingHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.item_driving_name)
        private TextView nameView;
        @ViewInject(R.id.item_driving_distance)
        private TextView distanceView;
        @ViewInject(R.id.item_driving_cost)
        private TextView priceView;
        @ViewInject(R.id.item_driving_olde_cost)
        private TextView oldPriceView;
        @ViewInject(R.id.item_driving_comments)
        private TextView commentsView;
        @ViewInject(R.id.item_driving_in_participants)
        private TextView participantsView;
        @ViewInject(R.id.tv_driving_address)
        private TextView addressView;
        @ViewInject(R.id.item_driving_iv)
        private SimpleDraweeView imageView;

        public DrivingHolder(View itemView) {
            super(itemView);
        }
    }
    public interface DrivingClickListener{
        void onItemClick(View view);
    }

    public interface DrivingLongClickListener{
        boolean onItemLongClick(View view);
    }

    public DrivingListAdapter setItems(List<DrivingList.ResDataEntity> items) {
        this.items = items;
        return this;
    }

    org.xutils.image.ImageOptions dbManager;
}
