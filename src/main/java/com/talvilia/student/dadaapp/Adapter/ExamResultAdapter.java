/*
 * Shows exam results as list_exam_result cards, choosing the subject label from the entry's
 * subject and a pass or fail style from its state. Every bind sets the background, both icons and
 * the text colour in either branch, so a recycled card never keeps the style of its previous
 * result. The context used for drawables and colours is captured in onCreateViewHolder, which
 * RecyclerView runs for each holder before binding it. Taps on a card go to the optional
 * ItemClickListener as adapter positions.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.ExamResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ExamResult.ResDataEntity> results = new ArrayList<>();
    private ItemClickListener clickListener;
    /**
     * Set when holders are created and read during binding; null until the first
     * onCreateViewHolder call.
     */
    private Context context;

    public ExamResultAdapter(List<ExamResult.ResDataEntity> results){
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_exam_result, parent, false);
        return new ExamResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamResultHolder h = (ExamResultHolder) holder;
        ExamResult.ResDataEntity entity = results.get(position);
        // Any subject other than "4", null included, keeps the default label; calling equals on
        // the literal avoids a NullPointerException.
        String sub = "科目一";
        if ("4".equals(entity.getSubject()))
            sub = "科目四";
        // Only a state of "1" counts as passed; any other value, null included, gets the fail
        // style.
        if ("1".equals(entity.getState())){
            h.resultLayout.setBackground(AndroidUtils.getDrawable2(context, R.mipmap.result_pass_back));
            h.clockImage.setImageResource(R.mipmap.clock_pass);
            h.markImage.setImageResource(R.mipmap.mark_pass);
            h.beatNumView.setTextColor(AndroidUtils.getColor(context, R.color.zhu));
        }
        else {
            h.resultLayout.setBackground(AndroidUtils.getDrawable2(context, R.mipmap.result_nopass_back));
            h.clockImage.setImageResource(R.mipmap.clock_nopass);
            h.markImage.setImageResource(R.mipmap.mark_nopass);
            h.beatNumView.setTextColor(AndroidUtils.getColor(context, R.color.hui1));
        }
        h.subjectView.setText(sub);
        // Each value fills the %s slot of its template, so a beat of 120 is inserted where %s
        // stands.
        h.beatNumView.setText(String.format("你击败了%s人", entity.getBeat()));
        h.timeView.setText(String.format("用时 %s", entity.getUse_time()));
        h.scoreView.setText(String.format("分数 %s", entity.getScore()));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public ExamResultAdapter setOnItemClickListener(ItemClickListener listener){
        this.clickListener = listener;
        return this;
    }

    /**
     * Replacing the list needs a full notifyDataSetChanged because the adapter cannot tell which
     * rows changed.
     */
    public ExamResultAdapter setResults(List<ExamResult.ResDataEntity> results){
        this.results = results;
        notifyDataSetChanged();
        return this;
    }

    /**
     * A non-static inner class, so each holder can read clickListener from its adapter instance.
     */
    private class ExamResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout resultLayout;
        private TextView subjectView;
        private TextView beatNumView;
        private TextView timeView;
        private TextView scoreView;
        private ImageView clockImage;
        private ImageView markImage;

        public ExamResultHolder(View itemView) {
            super(itemView);
            resultLayout = (LinearLayout) itemView.findViewById(R.id.reslut_view);
            subjectView = (TextView) itemView.findViewById(R.id.textView_km);
            beatNumView = (TextView) itemView.findViewById(R.id.textView_beatnum);
            timeView = (TextView) itemView.findViewById(R.id.textView_time);
            scoreView = (TextView) itemView.findViewById(R.id.textView_mark);
            clockImage = (ImageView) itemView.findViewById(R.id.imageView_clock);
            markImage = (ImageView) itemView.findViewById(R.id.imageView_mark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null)
                clickListener.onItemClick(getAdapterPosition());
        }
    }
}
