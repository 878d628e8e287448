/*
 * Puts the given spacing, in pixels, above each item except the one at adapter position 0. Items
 * are separated, but no gap appears before the first item.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {

        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 第一项之外的每一项顶部留出间距
        if (parent.getChildAdapterPosition(view)!=0){
            outRect.top=spacing;
        }

    }
}
