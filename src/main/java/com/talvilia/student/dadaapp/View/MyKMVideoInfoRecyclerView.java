/*
 * Builds one inflated row per string, showing a 1-based number beside the text. Only the list
 * constructor and setItems create rows. setItems removes the old rows first and keeps the given
 * list by reference; a null list throws when iterated.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyKMVideoInfoRecyclerView extends LinearLayout {

    private List<String> items = new ArrayList<>();



    public MyKMVideoInfoRecyclerView(Context context) {
        super(context);
    }

    public MyKMVideoInfoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKMVideoInfoRecyclerView(Context context, List<String> items) {
        super(context);
        this.items = items;
        addItemViews();
    }

    private void addItemViews(){
        int count = 0;
        for(String s : items){
            // Inflating without a parent drops the row root's layout attributes, so addView gives
            // it this layout's default parameters.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_kmvideoinfo_bottom,null,false);
            TextView textViewNum = (TextView) view.findViewById(R.id.textView_num);
            TextView textViewInfo = (TextView) view.findViewById(R.id.textView_info);
            // Pre-increment makes the numbering start at 1.
            int num = ++count;
            textViewNum.setText(String.valueOf(num));
            textViewInfo.setText(s);
            addView(view);
        }
    }

    public MyKMVideoInfoRecyclerView setItems(List<String> items) {
        this.items = items;
        removeAllViews();
        addItemViews();
        return this;
    }
}
