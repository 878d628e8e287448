/*
 * A RecyclerView that measures to the full height of its content rather than the height its parent
 * offers.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec size must fit in 30 bits, so MAX_VALUE>>2 is the largest AT_MOST value;
        // the width spec passes through unchanged.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);        super.onMeasure(widthSpec, heightSpec);    }
}
