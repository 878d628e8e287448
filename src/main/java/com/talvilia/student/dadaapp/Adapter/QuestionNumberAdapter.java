/*
 * Shows a run of numbered question cells, colouring each by whether it was answered and whether
 * the answer was right, and labelling the current question instead of numbering it.
 * createQuestionHolder stores the context and three colours that bindQuestionHolder later uses, so
 * a holder must be created before any bind. A tap on a cell passes its adapter position to the
 * optional ItemClickListener.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.RankedItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumberAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RankedItem> questions = new ArrayList<>();
    private ItemClickListener clickListener;
    private int themeColor;
    private int errorColor;
    private int noDoColor;
    private boolean enabled = true;
    //当前index
    private int currentIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindQuestionHolder((QuestionNumberHolder)viewHolder,index);
    }

    public QuestionNumberAdapter(List<RankedItem>questions){
        this.questions = questions;
    }

    /**
     * Public so it can also be called directly; each call refreshes the cached context and colours
     * from the parent.
     */
    public QuestionNumberHolder createQuestionHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        themeColor = AndroidUtils.getColor(context, R.color.zhu);
        errorColor = AndroidUtils.getColor(context,R.color.hong1);
        noDoColor = AndroidUtils.getColor(context,R.color.hui4);
        return new QuestionNumberHolder(LayoutInflater.from(context).inflate(R.layout.group_question_list, parent, false));
    }

    public void bindQuestionHolder(QuestionNumberHolder holder, int index){
        // An empty remark means unanswered and gets the no-do colour and back_nodo. Otherwise
        // detail "T" marks a right answer and "F" a wrong one; any other detail leaves the colour
        // and background this holder had from its previous bind.
        if(!questions.get(index).getRemark().isEmpty()){
            if(questions.get(index).getDetail().equals("T")){
                holder.numberText.setTextColor(themeColor);
                holder.numberText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.back_right));
            }else if(questions.get(index).getDetail().equals("F")){
                holder.numberText.setTextColor(errorColor);
                holder.numberText.setBackground(AndroidUtils.getDrawable2(context, R.drawable.back_error));
            }
        }else{
            holder.numberText.setTextColor(noDoColor);
            holder.numberText.setBackground(AndroidUtils.getDrawable2(context,R.drawable.back_nodo));
        }
        // The current question shows 当前 in the theme colour, which overrides the state colour but
        // keeps the state background; other cells show a 1-based number, e.g. index 4 shows "5".
        if (currentIndex != index) {
            holder.numberText.setText(String.valueOf(index + 1));
        } else {
            holder.numberText.setText("当前");
            holder.numberText.setTextColor(themeColor);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
    /**
     * Only stores the index: rows already on screen keep their old label until the caller notifies
     * the adapter.
     */
    public QuestionNumberAdapter setCurrentIndex(int index) {
        currentIndex = index;
        return this;
    }

    public QuestionNumberAdapter setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public class QuestionNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView numberText;

        public QuestionNumberHolder(View view){
            super(view);
            numberText = (TextView) view.findViewById(R.id.view_question);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so it may be set after cells are bound.
            if(clickListener != null){
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
