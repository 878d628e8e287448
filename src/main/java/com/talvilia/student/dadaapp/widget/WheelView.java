/*
 * Draws adapter texts in a vertical list scrolled by scrollPos, in pixels; item i sits on the
 * centre line when scrollPos is i * itemHeight. Drags move scrollPos directly. A release starts a
 * Scroller fling that computeScroll follows frame by frame, and when the fling ends snap eases the
 * selected item onto the centre. Every position change goes through scrollTo, which clamps and
 * selects the nearest item, and select notifies listeners only when the index really changes.
 */
package com.talvilia.student.dadaapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 上下拖动或甩动选择一项，中间两条线之间的是选中项；选中项每次改变都通知 OnWheelChangedListener
 */
public class WheelView extends View {

    private PickerAdapter adapter;
    private int visibleItems = 5;
    /**
     * Stays within 0..count - 1 once an adapter is set, and is 0 for an empty adapter.
     */
    private int currentItem;
    /**
     * Scroll position in pixels; item i is centred at i * itemHeight
     */
    private int scrollPos;
    private int itemHeight;
    private float lastY;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 16 sp in pixels; rows are 2.2 times the text size. Example: scaledDensity 2.2 gives 35.2
        // px text and itemHeight 77.
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.2f);
        linePaint.setColor(AndroidUtils.getColor(context, R.color.hui2));
        // The lines are one density-independent pixel wide.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(PickerAdapter adapter) {
        this.adapter = adapter;
        // A shorter list keeps the selection inside it.
        select(Math.max(0, Math.min(currentItem, adapter.getItemCount() - 1)));
        scroller.forceFinished(true);
        // Jumps straight to the selected item without animation.
        scrollPos = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Ignored until an adapter with items is set.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemCount() - 1));
        scroller.forceFinished(true);
        scrollPos = index * itemHeight;
        // Runs after scrollPos is set, so listeners see the wheel already at the new item.
        select(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void select(int index) {
        // An unchanged index notifies nobody; listeners run in the order they were added, on the
        // caller's thread, which includes each item change during a drag.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int maxScroll() {
        // The farthest scroll puts the last item on the centre line; one item or none gives 0.
        return adapter == null ? 0 : Math.max(0, adapter.getItemCount() - 1) * itemHeight;
    }

    /**
     * Moves to pos, clamped to the list, and selects the item nearest the centre.
     */
    private void scrollTo(int pos) {
        scrollPos = Math.max(0, Math.min(pos, maxScroll()));
        // Rounds to the nearest item: itemHeight 77 and scrollPos 40 give (40 + 38) / 77 = 1.
        select((scrollPos + itemHeight / 2) / itemHeight);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for visibleItems rows plus padding, e.g. 5 × 77 = 385 px, unless the
        // parent's spec limits it.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        float x = getWidth() / 2f;
        if (adapter != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // One extra item beyond each edge is drawn, so rows sliding in are not missing.
            // Example: scrollPos 770, itemHeight 77 and 5 visible items draw items 7 to 13.
            int first = Math.max(0, scrollPos / itemHeight - visibleItems / 2 - 1);
            int last = Math.min(adapter.getItemCount() - 1, scrollPos / itemHeight + visibleItems / 2 + 1);
            for (int i = first; i <= last; i++) {
                float y = center + i * itemHeight - scrollPos;
                // Items fade with their distance from the centre.
                float distance = Math.min(1f, Math.abs(y - center) / (itemHeight * (visibleItems / 2f + 0.5f)));
                textPaint.setColor(AndroidUtils.getColor(getContext(), i == currentItem ? R.color.text_color : R.color.hui4));
                textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
                CharSequence text = adapter.getItemText(i);
                // Subtracting the mean of ascent and descent puts the text's visual middle on y.
                canvas.drawText(text, 0, text.length(), x, y - (metrics.ascent + metrics.descent) / 2f, textPaint);
            }
        }
        // The two lines bound the centre row, which holds the selected item.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down gives a positive difference, which lowers scrollPos and
                // brings earlier items to the centre.
                scrollTo(scrollPos - (int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // Recycled at the end of each gesture; the next touch obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling runs in scrollPos units against the finger's direction and is bounded
                // to 0..maxScroll; computeScroll applies it.
                scroller.fling(0, scrollPos, 0, -velocity, 0, 0, 0, maxScroll());
                // Without a fling this only snaps to the nearest item.
                if (scroller.isFinished()) {
                    snap();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scrolls the selected item to the centre.
     */
    private void snap() {
        int target = currentItem * itemHeight;
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Called on every draw; scrollTo invalidates, which brings the next call while the
        // scroller is still running.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                // When the fling ends, snap centres the selected item. After its 200 ms scroll
                // ends, snap finds target equal to scrollPos and stops.
                snap();
            }
        }
    }
}
