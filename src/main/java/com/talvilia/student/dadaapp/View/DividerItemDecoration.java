/*
 * Item decoration that draws the theme's listDivider drawable between RecyclerView items, in
 * vertical or horizontal mode. getItemOffsets reserves the divider's intrinsic height below each
 * item, or its width to the right of each item. onDraw paints the drawable into that reserved
 * strip for every attached child. The orientation set in the constructor or by setOrientation
 * drives both steps, so they stay in step.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The constructor looks this up in the context's theme; index 0 of the resulting TypedArray
     * matches this single entry.
     */
    private static final int[] ATTRS = new int[]{ //分割线属性
            android.R.attr.listDivider
    };
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private Drawable divider;   //分割线图片
    private int orientation;    //RecyclerView方向

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);     //获取分割线
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);    //设置RecyclerView的方向
    }

    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; passing 2, for example, throws IllegalArgumentException. So
        // onDraw's else branch always means HORIZONTAL.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    //绘上去
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    /**
     * 垂直方向时，我们只希望为divider绘制在item底部，所以绘制区域在item 的top-positon上offset方向的一个分割线的高度的矩形。
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();    //设置分割线左边距
        final int right = parent.getWidth() - parent.getPaddingRight(); //设置分割线右边距

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The strip starts below the child's bottom margin. E.g. a child bottom of 200 with a
            // margin of 8 and a 2 px divider gives top 208 and bottom 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    /**
     * 水平方向时，需要绘制在item右边，所以需要top为parent顶部，bottom为parent的底部，
     * left为chlid的right-position，而right为left加上divider的宽度。
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Mirrors the vertical case: the strip begins after the right margin and is as wide as
            // the drawable.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
