/*
 * Arranges child views in lines that wrap when the next child would run past the available length,
 * as rows or, when the orientation attribute is not HORIZONTAL, as columns. onMeasure does all the
 * placement: it measures each visible child, picks its line and stores its top-left position in
 * the child's FlowLayout.LayoutParams. onLayout only reads those positions back, so it relies on a
 * measure pass having run first. Spacing comes from layout-wide XML attributes, which a child's
 * own layout attributes can override.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvilia.student.dadaapp.R;

public class FlowLayout extends ViewGroup {
    /**
     * Any orientation value other than HORIZONTAL is treated as vertical by every check in this
     * class.
     */
    public static final int HORIZONTAL  = 0;
    public static final int VERTICAL    = 1;

    /**
     * These are layout-wide defaults in pixels, read once in loadAttributes; a child's spacing in
     * its LayoutParams replaces them when set.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = 0;
    /**
     * This only turns on the overlay in drawDebugLines; line breaking looks at each child's own
     * singleLine flag instead.
     */
    private boolean singleLine = false;

    /**
     * The generate methods route through the create methods so that children carry
     * FlowLayout.LayoutParams, which onMeasure, onLayout and drawDebugLines cast to without a
     * check.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return createLayoutParams(attributeSet);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return createLayoutParams(layoutParams);
    }

    /**
     * @param context The application's environment.
     */
    public FlowLayout(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    /**
     * Required constructor for the system to inflate a view.
     *
     * @param context The application's environment.
     * @param attributeSet The attributes defined in XML for the view.
     */
    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    /**
     * @param context The application's environment.
     * @param attributeSet The attributes defined in XML for the view.
     * @param i The default style to apply to this view.
     */
    public FlowLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        loadAttributes(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth  = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth  = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // From here on sizeWidth is the available line length and modeHeight the mode along the line
        if (orientation == HORIZONTAL) {
            modeHeight = modeWidth;
        } else {
            sizeWidth = sizeHeight;
        }

        // This is loop state along or across the current line. lineLengthWithSpacing is where the
        // next child would start, and prevLinePosition is the current line's offset.
        // lineThicknessWithSpacing is where the next line would start relative to the current one.
        int lineThicknessWithSpacing = 0;
        int lineThickness            = 0;
        int lineLengthWithSpacing    = 0;
        int prevLinePosition         = 0;
        int maxLineLength            = 0;
        int count                    = getChildCount();
        int sumThickness             = 0;

        for (int i = 0; i < count; ++ i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams p = (LayoutParams) child.getLayoutParams();

            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            // In vertical mode these are swapped below, so spacingH is always the gap along the
            // line and spacingV the gap between lines.
            int spacingH = getHorizontalSpacing(p);
            int spacingV = getVerticalSpacing(p);

            int childWidth  = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // itemWidth is the size along the line, itemHeight the size across it
            int itemWidth;
            int itemHeight;
            if (orientation == HORIZONTAL) {
                itemWidth  = childWidth;
                itemHeight = childHeight;
            } else {
                itemWidth  = childHeight;
                itemHeight = childWidth;

                // swap spacing
                int tmp = spacingH;
                spacingH = spacingV;
                spacingV = tmp;
            }

            // lineLength is where this child would end if it stayed on the current line.
            int lineLength = lineLengthWithSpacing + itemWidth;
            lineLengthWithSpacing = lineLength + spacingH;

            // Start a new line when the child asks for it or does not fit any more
            int newLineThickness;
            // Example, horizontal, 100 px available, 10 px spacing, 40x20 children: the first
            // child ends at 40 and the second at 50+40=90, so both fit. The third would end at
            // 140, so it starts a line at offset 30 (20 tall plus 10 spacing) with lineLength 40.
            // If the mode along the line is UNSPECIFIED, only forced breaks wrap.
            if (p.singleLine || (modeHeight != MeasureSpec.UNSPECIFIED && lineLength > sizeWidth)) {
                lineThickness = itemHeight;
                newLineThickness = itemHeight + spacingV;
                lineLengthWithSpacing = spacingH + itemWidth;
                // For the very first child this adds 0, so a child longer than the whole line
                // still starts at the top, alone on its line.
                prevLinePosition += lineThicknessWithSpacing;
                lineLength = itemWidth;
            } else {
                newLineThickness = lineThicknessWithSpacing;
            }
            lineThicknessWithSpacing = Math.max(newLineThickness, spacingV + itemHeight);
            lineThickness = Math.max(lineThickness, itemHeight);

            int posX;
            int posY;
            if (orientation == HORIZONTAL) {
                // Subtracting itemWidth turns the child's end into its start; in vertical mode
                // childHeight equals itemWidth, so the same holds below.
                posX = getPaddingLeft() + lineLength - itemWidth;
                posY = getPaddingTop() + prevLinePosition;
            } else {
                posX = getPaddingLeft() + prevLinePosition;
                posY = getPaddingTop() + lineLength - childHeight;
            }
            p.setPosition(posX, posY);

            maxLineLength = Math.max(maxLineLength, lineLength);
            // This is overwritten each pass, so after the loop it holds the last line's offset
            // plus its thickness with no trailing spacing; in the example above that is 30+20=50.
            sumThickness = prevLinePosition + lineThickness;
        }

        // Length and thickness are mapped back to width and height by orientation, and resolveSize
        // clamps them to the parent's specs; the example gives content 90 wide and 50 tall before
        // padding.
        int totalLength;
        int totalThickness;
        if (orientation == HORIZONTAL) {
            totalLength    = getPaddingLeft() + getPaddingRight() + maxLineLength;
            totalThickness = sumThickness + (getPaddingBottom() + getPaddingTop());
        } else {
            totalLength    = getPaddingBottom() + getPaddingTop() + maxLineLength;
            totalThickness = sumThickness + (getPaddingLeft() + getPaddingRight());
        }

        if (orientation == HORIZONTAL) {
            setMeasuredDimension(resolveSize(totalLength, widthMeasureSpec),
                    resolveSize(totalThickness, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(totalThickness, widthMeasureSpec),
                    resolveSize(totalLength, heightMeasureSpec));
        }
    }

    /**
     * An override counts whenever it is not the -1 sentinel, so an explicit 0 removes that child's
     * gap.
     */
    private int getVerticalSpacing(LayoutParams p) {
        return p.hasVerticalSpacing() ? p.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams p) {
        return p.hasHorizontalSpacing() ? p.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds passed in are unused. GONE children, which onMeasure skips, are laid out at
        // whatever position their LayoutParams last held, (0,0) if never placed.
        int count = getChildCount();
        for (int i = 0; i < count; ++ i) {
            View child = getChildAt(i);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean more = super.drawChild(canvas, child, drawingTime);

        drawDebugLines(canvas, child);

        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        // Attributes are read by position in the FlowLayout styleable: 0 horizontal spacing, 1
        // vertical spacing, 2 orientation, 3 singleLine. Reordering that declaration changes what
        // each field receives. recycle sits in finally so the array is released even if a read
        // fails.
        final TypedArray array = context.obtainStyledAttributes(attributeSet,
                R.styleable.FlowLayout);

        try {
            horizontalSpacing = array.getDimensionPixelSize(0, 0);
            verticalSpacing = array.getDimensionPixelSize(1, 0);
            orientation = array.getInteger(2, HORIZONTAL);
            singleLine = array.getBoolean(3, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * For each child this draws an arrow from its right edge as long as its horizontal gap and one
     * from its bottom edge as long as its vertical gap. A child override uses one paint and the
     * layout default another. An override of 0 or -1 falls through to the default arrow. Children
     * with forced breaks get a 12 px tick across their leading edge.
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if (!singleLine) {
            return;
        }

        Paint verticalPaint = createPaint(0xFFFFFF00);
        Paint horizontalPaint = createPaint(0xFF00FF00);
        Paint horizontalPaintLine = createPaint(0xFFFF0000);

        LayoutParams p = (LayoutParams) child.getLayoutParams();

        if (p.horizontalSpacing > 0) {
            float x = (float) child.getRight();
            float y = (float) child.getTop() + (float) child.getHeight() / 2;

            canvas.drawLine(x, y, x + (float) p.horizontalSpacing, y, verticalPaint);
            canvas.drawLine(x + (float) p.horizontalSpacing - 4.0f, y - 4.0f,
                    x + (float) p.horizontalSpacing, y, verticalPaint);
            canvas.drawLine(x + (float) p.horizontalSpacing - 4.0f, y + 4.0f,
                    x + (float) p.horizontalSpacing, y, verticalPaint);
        } else if (horizontalSpacing > 0) {
            float x = (float) child.getRight();
            float y = (float) child.getTop() + (float) child.getHeight() / 2;

            canvas.drawLine(x, y, x + (float) horizontalSpacing, y, horizontalPaint);
            canvas.drawLine(x + (float) horizontalSpacing - 4.0f, y - 4.0f,
                    x + (float) horizontalSpacing, y, horizontalPaint);
            canvas.drawLine(x + (float) horizontalSpacing - 4.0f, y + 4.0f,
                    x + (float) horizontalSpacing, y, horizontalPaint);
        }

        if (p.verticalSpacing > 0) {
            float x = (float) child.getLeft() + (float) child.getWidth() / 2;
            float y = (float) child.getBottom();

            canvas.drawLine(x, y, x, y + (float) p.verticalSpacing, verticalPaint);
            canvas.drawLine(x - 4.0f, y + (float) p.verticalSpacing - 4.0f, x, y + (float) p.verticalSpacing, verticalPaint);
            canvas.drawLine(x + 4.0f, y + (float) p.verticalSpacing - 4.0f, x, y + (float) p.verticalSpacing, verticalPaint);
        } else if (verticalSpacing > 0) {
            float x = (float) child.getLeft() + (float) child.getWidth() / 2;
            float y = (float) child.getBottom();

            canvas.drawLine(x, y, x, y + (float) verticalSpacing, horizontalPaint);
            canvas.drawLine(x - 4.0f, y + (float) verticalSpacing - 4.0f, x, y + (float) verticalSpacing, horizontalPaint);
            canvas.drawLine(x + 4.0f, y + (float) verticalSpacing - 4.0f, x, y + (float) verticalSpacing, horizontalPaint);
        }

        if (p.singleLine) {
            // Horizontal
            if (orientation == HORIZONTAL) {
                float x = (float) child.getLeft();
                float y = (float) child.getTop() + (float) child.getHeight() / 2;

                canvas.drawLine(x, y - 6.0f, x, y + 6.0f, horizontalPaintLine);

            // Vertical
            } else {
                float x = (float) child.getLeft() + (float) child.getWidth() / 2;
                float y = (float) child.getTop();

                canvas.drawLine(x - 6.0f, y, x + 6.0f, y, horizontalPaintLine);
            }
        }
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);

        return paint;
    }

    /**
     * Holds a child's optional spacing overrides and forced break, plus the x,y position that
     * onMeasure writes and onLayout reads.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 is also the default passed to getDimensionPixelSize, so a spacing absent from XML
         * stays marked as unset.
         */
        private static int UNSPECIFIED  = -1;

        private int x, y;
        private int horizontalSpacing = UNSPECIFIED;
        private int verticalSpacing = UNSPECIFIED;
        // Forces this child to start a new line
        private boolean singleLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            loadAttributes(context, attributeSet);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSPECIFIED;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSPECIFIED;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        private void loadAttributes(Context context, AttributeSet attributeSet) {
            // The indices used are 0 singleLine, 1 horizontal spacing and 2 vertical spacing.
            final TypedArray array = context.obtainStyledAttributes(attributeSet,
                    R.styleable.FlowLayout_LayoutParams);

            try {
                horizontalSpacing = array.getDimensionPixelSize(1, UNSPECIFIED);
                verticalSpacing = array.getDimensionPixelSize(2, UNSPECIFIED);
                singleLine = array.getBoolean(0, false);
            } finally {
                array.recycle();
            }
        }
    }
}
