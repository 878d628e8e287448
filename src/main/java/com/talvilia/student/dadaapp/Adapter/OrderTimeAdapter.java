/*
 * Lists a day's bookable time slots and lets the student book one or comment on one. Each row
 * shows the slot time, its subjects and booked versus capacity, and whether its order and comment
 * buttons are enabled or shown depends on whether the slot is full or already booked. Tapping
 * order opens a subject chooser when the slot has several study entries, then a confirmation
 * dialog whose ensure button hands off to OrderConfirmListener and OrderPostCallback. Those reach
 * back through the holder's adapter field for orders, context and submitted. The chosen subject
 * lives in selectedKm, one value shared by every row.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.OrderTimeActivity;
import com.talvilia.student.dadaapp.Activity.OrderUserCommentActivity;
import com.talvilia.student.dadaapp.Gson.OrderClassDayInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.View.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created.
     * Binding, both dialogs and the comment button rely on it, and the casts to OrderTimeActivity
     * need the list to sit in that activity.
     */
    Context context;
    List<OrderClassDayInfo.ResDataEntity> orders = new ArrayList<>();
    /**
     * Subject code used by getStudyIndex. Binding writes it (the last code of the bound row),
     * showKmDialog resets it to "2", and the radio buttons set it, so whichever of these ran last
     * decides its value.
     */
    private String selectedKm;
    /**
     * Set by OrderPostCallback after a successful booking and never cleared here; read through
     * isSubmitted.
     */
    boolean submitted;

    public OrderTimeAdapter(List<OrderClassDayInfo.ResDataEntity> orders) {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new OrderTimeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_ordertime,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        OrderTimeViewHolder holder = (OrderTimeViewHolder) viewHolder;
        OrderClassDayInfo.ResDataEntity orderInfo = orders.get(index);
        // Holders are recycled, so this first restores the order button's original background and
        // enabled state and the comment button's original visibility, all captured in the holder
        // constructor, before this row's checks change them.
        holder.orderButton.setBackground(holder.orderBackground);
        holder.orderButton.setEnabled(true);
        holder.commentButton.setVisibility(holder.commentVisibility);
        // A slot is full when the booked count equals capacity, e.g. 4 of 4, which gives the full
        // background, hides the comment button and disables ordering. Because the test is
        // equality, a count above capacity counts as not full.
        if(orderInfo.getYuyue_num() == orderInfo.getHour_people()){
            holder.timeLayout.setBackground(AndroidUtils.getDrawable2(context,R.mipmap.yiman));
            holder.commentButton.setVisibility(View.GONE);
            holder.orderButton.setBackground(AndroidUtils.getDrawable2(context,R.drawable.back_comment_no));
            holder.orderButton.setEnabled(false);
        }else{
            holder.timeLayout.setBackground(AndroidUtils.getDrawable2(context, R.mipmap.weiman));
        }
        //当前时段已经被预约过了
        if(orderInfo.getIs_sign_up() >= 1){
            // This check runs after the full check, so a slot the student already booked shows the
            // comment button even when it is full.
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.orderButton.setBackground(AndroidUtils.getDrawable2(context,R.drawable.back_comment_no));
            holder.orderButton.setEnabled(false);
        }

        holder.timeText.setText(orderInfo.getHour_time());
        StringBuffer kmBuffer = new StringBuffer();
        // hour_study is a comma-separated list of subject codes. For example "2,3" gives "科目二 科目三
        // " with a trailing space and leaves selectedKm at "3"; codes other than 1 to 4 add no
        // text but still become selectedKm.
        String hour_study_strings[] = orderInfo.getHour_study().split(",");
        for(String km : hour_study_strings){
            switch (km){
                case "1":
                    kmBuffer.append("科目一 ");
                    break;
                case "2":
                    kmBuffer.append("科目二 ");
                    break;
                case "3":
                    kmBuffer.append("科目三 ");
                    break;
                case "4":
                    kmBuffer.append("科目四 ");
                    break;
            }
            selectedKm = km;
        }
        holder.kmText.setText(String.format("%s",kmBuffer));
        // E.g. 3 booked out of 5 shows 已预约3/5.
        holder.orderNumText.setText(String.format("已预约%s/%s",orderInfo.getYuyue_num(),orderInfo.getHour_people()));
        // Only the last row shows the bottom text.
        holder.bottomText.setVisibility(index == (orders.size() - 1) ? View.VISIBLE : View.GONE);
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    public OrderTimeAdapter setData(List<OrderClassDayInfo.ResDataEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
        return this;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public class OrderTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // outer adapter, reached by the confirm listener and its callback
        final OrderTimeAdapter adapter = OrderTimeAdapter.this;
        private AlertDialog dialog;
        private LinearLayout timeLayout;
        private TextView timeText;
        private TextView kmText;
        private TextView orderNumText;
        private Button commentButton;
        private Button orderButton;
        /**
         * Keys under which the comment button puts the slot's data into the Intent.
         */
        private String typeExtraKey = "flag_Type";
        private String schIdExtraKey = "flag_Sch_Id";
        private String guanlianExtraKey = "flag_Guanlian";
        private String yuyueHourIdExtraKey = "flag_Yuyue_Hour_id";
        private TextView bottomText;
        /**
         * The order button's background and the comment button's visibility, captured before any
         * bind so onBindViewHolder can restore them on reused rows.
         */
        private Drawable orderBackground;
        private int commentVisibility;
        /**
         * Kept here so OrderConfirmListener can dismiss it; each showConfirmDialog call replaces
         * it.
         */
        MessageDialog confirmDialog;

        public OrderTimeViewHolder(View view) {
            super(view);
            timeLayout = (LinearLayout) view.findViewById(R.id.view_order_time);
            timeText = (TextView) view.findViewById(R.id.textView_time);
            kmText = (TextView) view.findViewById(R.id.textView_km);
            orderNumText = (TextView) view.findViewById(R.id.textView_order_num);
            commentButton = (Button) view.findViewById(R.id.button_comment);
            orderButton = (Button) view.findViewById(R.id.button_order);
            bottomText = (TextView) view.findViewById(R.id.textView_bottom);
            orderBackground = orderButton.getBackground();
            commentVisibility = commentButton.getVisibility();
            commentButton.setOnClickListener(this);
            orderButton.setOnClickListener(this);
        }
        /**
         * Picks which study entry of the current row to use. With one entry, or when none matches,
         * it returns 0. With several, an entry matching selectedKm gives 0 for "2" and 1 for "3",
         * a fixed mapping by code rather than the matching entry's own index; e.g. entries "2","3"
         * with selectedKm "3" give 1.
         */
        final int getStudyIndex(){
            if(orders.get(getAdapterPosition()).getStudy().size() > 1){
                for(OrderClassDayInfo.ResDataEntity.StudyEntity studyEntity : orders.get(getAdapterPosition()).getStudy()){
                    if(studyEntity.getHour_study().equals(selectedKm)){

                        if ("2".equals(selectedKm)) {
                            return 0;
                        } else if ("3".equals(selectedKm)) {
                            return 1;
                        }
                    }
                }

            }
            return 0;
        }
        @Override
        public void onClick(View view) {
            // One handler serves the row's two buttons and the four views of the subject dialog,
            // told apart by view id.
            switch (view.getId()){
                case R.id.button_comment:
                    Intent intent = new Intent(context, OrderUserCommentActivity.class);
                    intent.putExtra(typeExtraKey, 1);
                    intent.putExtra(yuyueHourIdExtraKey,orders.get(getAdapterPosition()).getYuyue_hour_id());
                    intent.putExtra(guanlianExtraKey, orders.get(getAdapterPosition()).getTea_name());
                    intent.putExtra(schIdExtraKey,orders.get(getAdapterPosition()).getStudy().get(getStudyIndex()).getSch_id());
                    ((OrderTimeActivity)context).startActivityForResult(intent,10000);
                    break;
                case R.id.button_order:
                    // Several study entries mean a subject must be chosen first; the dialog's true
                    // button then opens the same confirmation.
                    if(orders.get(getAdapterPosition()).getStudy().size() > 1){
                        showKmDialog();
                    }else{
                        showConfirmDialog();
                    }
                    break;
                case R.id.button_cancel:
                    // dialog is set only in showKmDialog, so the cancel and true ids come only
                    // from that dialog's views.
                    dialog.dismiss();
                    break;
                case R.id.button_true:
                    dialog.dismiss();
                    showConfirmDialog();
                    break;
                case R.id.radioButton_km_2:
                    selectedKm = "2";
                    break;
                case R.id.radioButton_km_3:
                    selectedKm = "3";
                    break;
            }
        }

        private void showKmDialog(){
            // Defaults to subject 2, so confirming without tapping a radio button still has a
            // value.
            selectedKm = "2";
            View view = LayoutInflater.from(context).inflate(R.layout.view_order_km_select,null,false);
            RadioButton radioKm2 = (RadioButton) view.findViewById(R.id.radioButton_km_2);
            RadioButton radioKm3 = (RadioButton) view.findViewById(R.id.radioButton_km_3);
            Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
            Button trueButton = (Button) view.findViewById(R.id.button_true);
            radioKm2.setOnClickListener(this);
            radioKm3.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            trueButton.setOnClickListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setView(view);
            dialog = builder.create();
            dialog.show();
        }

        private void showConfirmDialog(){
            // The ensure listener gets this holder so it can reach confirmDialog, the row position
            // and the adapter.
            confirmDialog = new MessageDialog(context, R.style.Dialog).setDialogTitle("确定预约吗?")
                    .setEnsureListener(new OrderConfirmListener(this));
            confirmDialog.show();
        }

    }
}
