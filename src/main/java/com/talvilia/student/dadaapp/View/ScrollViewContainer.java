/*
 * Holds two stacked pages, child 0 above child 1, and slides both together by scrollOffset.
 * Dragging past the end of the first page brings in the second, and dragging past the top of the
 * second returns to the first. dispatchTouchEvent sees every touch before the children and moves
 * the offset while the reached flags allow. Once the pages have moved, it cancels the child's own
 * scroll. onLayout places the pages from scrollOffset, so each move requests a layout. On release
 * it picks pullState from position and speed and starts ScrollTimer, which posts a message to
 * ScrollContainerHandler every SCROLL_PERIOD ms until reset.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上下两页的容器: 两个子 View 都是 ScrollView，第一页滚到底后继续上拉打开第二页，
 * 第二页滚到顶后继续下拉回到第一页
 */
public class ScrollViewContainer extends ViewGroup {

    /**
     * 松手后每 2 ms 移动一次
     */
    private static final long SCROLL_PERIOD = 2;

    /**
     * 第二页顶部 / 第一页底部已到达 (由 TopTouchListener / BottomTouchListener 设置)
     */
    boolean topReached, bottomReached;
    /**
     * 当前页: 0 第一页, 1 第二页
     */
    int direction;
    /**
     * 一页的高度
     */
    int headerHeight;
    /**
     * 松手后的滑动: 0 滑向第二页, 1 滑回第一页, 2 完成
     */
    int pullState = 2;
    /**
     * 两页向上的偏移, 0 到 -headerHeight
     */
    float scrollOffset;
    OnOpenSecondPageListener overScrollListener;
    OnOverScrollListener stateListener;
    /**
     * Shared by every gesture; schedule() replaces any running timer, and onDetachedFromWindow
     * stops it.
     */
    ScrollTimer scrollRunnable;

    /**
     * Set on the first measure that finds two children, so the touch listeners are attached only
     * once.
     */
    private boolean measured;
    private View topView, bottomView;
    /**
     * Reused across gestures: obtained on the first ACTION_DOWN and cleared on later ones.
     */
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous event; each pulling move adds the difference to scrollOffset.
     */
    private float lastY;
    /**
     * 0 while a single finger drags; counts moves that did not pull a page
     */
    private int events;

    public ScrollViewContainer(Context context) {
        super(context);
        scrollRunnable = new ScrollTimer(new ScrollContainerHandler(this));
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollRunnable = new ScrollTimer(new ScrollContainerHandler(this));
    }

    public void setOnSecondViewShowListener(OnOpenSecondPageListener listener) {
        this.overScrollListener = listener;
    }

    public void setOnUpPullHintListener(OnOverScrollListener listener) {
        this.stateListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Velocity is measured only over the current gesture, since the tracker is cleared
                // on each down.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // A new gesture may pull only while all of its moves keep meeting the pull
                // conditions.
                events = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger stops the pull until the next down.
                events = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // First page: pulls only when its bottom is reached and every earlier move of this
                // gesture pulled; one move that does not pull sets events to 1 and ends pulling
                // for the rest of the gesture.
                if (bottomReached && direction == 0 && events == 0) {
                    // A finger moving up gives a negative difference and shifts both pages up; the
                    // clamp keeps the offset in -headerHeight..0. Example: headerHeight 1800,
                    // offset -1790, a move of -30 gives -1820, clamped to -1800.
                    scrollOffset += ev.getY() - lastY;
                    scrollOffset = Math.max(-headerHeight, Math.min(0, scrollOffset));
                    // Once the pages move, the scroll view below the finger no longer scrolls.
                    if (scrollOffset < -8) {
                        // From 8 pixels of pull onward the child gets ACTION_CANCEL in place of
                        // the move; smaller pulls still reach it as moves.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (topReached && direction == 1 && events == 0) {
                    scrollOffset += ev.getY() - lastY;
                    scrollOffset = Math.max(-headerHeight, Math.min(0, scrollOffset));
                    // Dragged all the way back: the first page is showing again.
                    if (scrollOffset == 0) {
                        direction = 0;
                    }
                    // Mirrors the 8 pixel threshold from the other end. Example: with headerHeight
                    // 1800, the child still gets moves while the offset is at or below -1792 and
                    // is cancelled above it.
                    if (scrollOffset > 8 - headerHeight) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    events++;
                }
                lastY = ev.getY();
                // onLayout reads scrollOffset, so the pages move only through this layout pass.
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms; the 500 threshold below uses the same unit.
                velocityTracker.computeCurrentVelocity(700);
                float velocity = velocityTracker.getYVelocity();
                // Released exactly on a page, so no animation is started.
                if (scrollOffset == 0 && direction == 0 || scrollOffset == -headerHeight && direction == 1) {
                    break;
                }
                // A slow release goes to the nearer page, a fling follows its direction.
                if (Math.abs(velocity) < 500) {
                    // Example: headerHeight 1800, offset -1000 is at or past -900, so pullState 0
                    // heads to the second page; offset -600 gives 1, back to the first.
                    pullState = scrollOffset <= -headerHeight / 2f ? 0 : 1;
                } else {
                    // A negative velocity is an upward fling, toward the second page.
                    pullState = velocity < 0 ? 0 : 1;
                }
                scrollRunnable.schedule(SCROLL_PERIOD);
                break;
            default:
                break;
        }
        // The event reaches the children even when it was turned into ACTION_CANCEL above.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // One page is as tall as this container, and the range of scrollOffset depends on it.
        headerHeight = getMeasuredHeight();
        if (!measured && getChildCount() >= 2) {
            measured = true;
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            // Each listener gets this container so it can set the reached flags read during a
            // drag.
            topView.setOnTouchListener(new BottomTouchListener(this));
            bottomView.setOnTouchListener(new TopTouchListener(this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed until onMeasure has found both children.
        if (topView == null) {
            return;
        }
        int width = getMeasuredWidth();
        // Offset 0 shows the first page and -headerHeight the second. Example: height 1800, offset
        // -600 lays out the top page from -600 to 1200 and the bottom page from 1200 to 3000.
        int offset = (int) scrollOffset;
        topView.layout(0, offset, width, topView.getMeasuredHeight() + offset);
        bottomView.layout(0, topView.getMeasuredHeight() + offset, width,
                topView.getMeasuredHeight() + offset + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so no more messages are sent after the view leaves the window.
        scrollRunnable.reset();
    }

    /**
     * 第二页打开时通知
     */
    public interface OnOpenSecondPageListener {
        void onOpenSecondPage();
    }

    /**
     * 滑动结束时通知状态 (2 = 已回到第一页)
     */
    public interface OnOverScrollListener {
        void onOverScroll(int state);
    }

    /**
     * Sends the handler a message every period until reset.
     */
    static class ScrollTimer {
        private final Handler handler;
        private Timer timer;

        ScrollTimer(Handler handler) {
            this.handler = handler;
        }

        /**
         * Cancels any earlier timer first so only one timer sends messages; the first message goes
         * out at once, then one every period ms.
         */
        void schedule(long period) {
            reset();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; the message is handled on the handler's
                    // thread.
                    handler.obtainMessage().sendToTarget();
                }
            }, 0, period);
        }

        /**
         * Does nothing when no timer is running.
         */
        void reset() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
