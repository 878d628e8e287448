/*
 * Shows calendar day cells and styles each one from the state of its TableTimeBean. bindDay writes
 * the day text, then picks text color and background from getState. For days in the current month,
 * it rebuilds a yyyy-MM-dd string from the year and month in the adapter's date plus the day
 * number. If that string equals today's formatted date, the text becomes "今". setDate must be
 * called before any current-month day is bound, because bindDay splits that string. Taps report
 * the adapter position through DayClickListener.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.TableTimeBean;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//日期 RecycleView 的适配器
public class TimeDayAdapter extends RecyclerView.Adapter {

    /**
     * Used only in bindDay to render today's date with zero-padded month and day, the same shape
     * the rebuilt cell date must have to compare equal.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private List<TableTimeBean> days = new ArrayList<>();
    /**
     * Year-month-day text split on '-'. Only the first two parts are used, as the year and month
     * prefix of each rebuilt cell date.
     */
    private String date;
    private Context context;
    private DayClickListener listener;



    public TimeDayAdapter(List<TableTimeBean> items) {
        this.days = items;
    }

    public DayViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new DayViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.view_time_day, parent, false));
    }

    public void bindDay(DayViewHolder holder, int position) {
        TableTimeBean day = days.get(position);
        holder.dayText.setText(day.getTime());
        switch (day.getState()){
            // State 0 has no background. The text color is hui4 for days in the current month and
            // hui2 for other days.
            case 0:
                holder.dayText.setBackground(null);
                if(day.isCurMonth()){
                    holder.dayText.setTextColor(AndroidUtils.getColor(context,R.color.hui4));
                }else{
                    holder.dayText.setTextColor(AndroidUtils.getColor(context,R.color.hui2));
                }
                break;
            // State 1 uses hui4 text on the back_right background.
            case 1:
                holder.dayText.setTextColor(AndroidUtils.getColor(context, R.color.hui4));
                holder.dayText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.back_right));
                break;
            // State 2 replaces the day number with "满" in white on the man background. States -3
            // and -4 below do the same on man_gq.
            case 2:
                holder.dayText.setText("满");
                holder.dayText.setTextColor(AndroidUtils.getColor(context, R.color.White));
                holder.dayText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.man));
                break;
            // States -1 and -2 share one look: hui4 text on the back_nodo background.
            case -1:
            case -2:
                holder.dayText.setTextColor(AndroidUtils.getColor(context, R.color.hui4));
                holder.dayText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.back_nodo));
                break;
            case -3:
            case -4:
                holder.dayText.setText("满");
                holder.dayText.setTextColor(AndroidUtils.getColor(context, R.color.White));
                holder.dayText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.man_gq));
                break;
        }
        // 当天显示 "今"
        if (day.isCurMonth()) {

            // The dates.length == 3 checks below mean a date that does not split into exactly
            // three parts never marks any cell as today.
            String[] dates = date.split("-");
            // A one-character day gets a leading zero to match the formatter's two-digit day. For
            // example, "7" becomes "07" before it is compared with today's formatted date.
            if (day.getTime().length()==1){
                if (dates.length == 3 && (dates[0] + "-" + dates[1] + "-" + "0"+day.getTime())
                        .equals(dateFormat.format(new Date(System.currentTimeMillis())))) {
                    holder.dayText.setText("今");
                }
            }else{
                if (dates.length == 3 && (dates[0] + "-" + dates[1] + "-" + day.getTime())
                        .equals(dateFormat.format(new Date(System.currentTimeMillis())))) {
                    holder.dayText.setText("今");
                }
            }


        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return days.size();
    }


    public TimeDayAdapter setListener(DayClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getDate() {
        return date;
    }

    /**
     * Does not redraw. Set it before the adapter is attached, or notify the adapter afterwards, so
     * current-month cells compare against the new year and month.
     */
    public TimeDayAdapter setDate(String date) {
        this.date = date;
        return this;
    }

    public interface DayClickListener {

        void onDayClick(int postion);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dayText;


        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.textView_time);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (listener != null) {
                // Reports only the current adapter position. The adapter keeps no selection of its
                // own, so the listener decides what a tapped day means.
                listener.onDayClick(getAdapterPosition());

            }

        }
    }

}
