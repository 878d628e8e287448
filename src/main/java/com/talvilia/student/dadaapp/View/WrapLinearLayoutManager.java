package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持 wrap_content 测量的 LinearLayoutManager。
 */

public class WrapLinearLayoutManager extends LinearLayoutManager {

    /**
     * 量取时获取的子 view 宽、高
     */
    private int[] measuredSize = new int[2];

    /**
     * Creates a vertical LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Sizes the RecyclerView from its items: their sum along the layout axis and the first item's
     * size across it. An EXACTLY spec replaces the measured value.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // RecyclerView 总宽
        int sumWidth = 0;
        // RecyclerView 总高
        int sumHeight = 0;

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // With no items the loop does not run and both sums stay 0, so a wrap_content list
        // measures as empty.
        for (int i = 0; i < getItemCount(); i++) {
            // 开始量取子 view
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            // Horizontal: widths add up and the height comes from the first item only, e.g. items
            // 100, 120 and 80 wide give 300.
            if (getOrientation() == HORIZONTAL) {
                // RecyclerView 水平方向依次排列，相加量得 RecyclerView 总宽
                sumWidth += measuredSize[0];
                if (i == 0) {
                    sumHeight = measuredSize[1];
                }
            } else {
                // RecyclerView 垂直方向依次排列，相加量得 RecyclerView 总高
                sumHeight += measuredSize[1];
                // Vertical mirror: heights add up and the width is taken from the first item only.
                if (i == 0) {
                    sumWidth = measuredSize[0];
                }
            }
        }

        // 根据宽的测量模式，决定是否使用量得的 RecyclerView 总宽
        switch (widthMode) {
            // Only EXACTLY changes the sum. AT_MOST and UNSPECIFIED keep the measured total, which
            // is not clamped to widthSize.
            case View.MeasureSpec.EXACTLY:
                // 有精确要求，置为给定的宽
                sumWidth = widthSize;
                // 无精确要求（包含 AT_MOST），保持量得的总宽
            case View.MeasureSpec.AT_MOST:
            default:
                break;
        }

        // 根据高的测量模式，决定是否使用量得的 RecyclerView 总高
        switch (heightMode) {
            // Same rule for height: only EXACTLY replaces the measured total with heightSize.
            case View.MeasureSpec.EXACTLY:
                // 有精确要求，置为给定的高
                sumHeight = heightSize;
                // 无精确要求（包含 AT_MOST），保持量得的总高
            case View.MeasureSpec.AT_MOST:
            default:
                break;
        }

        // 设置 RecyclerView 宽高
        setMeasuredDimension(sumWidth, sumHeight);
    }

    /**
     * 测量子 View & 该 View 的宽高、及左上右下的外边距。
     *
     * @param recycler     Recycler to use for fetching potentially cached views for a
     *                     position
     * @param position     Position of the item to measure
     * @param widthSpec    Width requirements
     * @param heightSpec   Height requirements
     * @param measuredSize {@code int[2]} where elements 0 and 1 will be set to the measured width and height
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredSize) {
        View view;
        try {
            // 获取该位置的子 View
            view = recycler.getViewForPosition(position);
            if (view != null) {
                // Margins from these params are added to the measured size, so the sums cover each
                // item's full footprint: width 200 with margins 8 and 8 counts as 216.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                // 量布子 View
                view.measure(childWidthSpec, childHeightSpec);
                // 获取子 View 宽、左右的外边距
                measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                // 获取子 View 高、上下的外边距
                measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view was fetched only to be measured, so it goes back to the recycler
                // afterwards.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; measuredSize then keeps the values from the
            // previous call.
            e.printStackTrace();
        }
    }
}
