/*
 * A Scroller that multiplies the duration passed to the five-argument startScroll by a settable
 * factor, so callers can slow down or speed up programmatic scrolls.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 可以通过setScaleFactor放大或者缩小滚动时间的Scroller
 */
public class DurationScaleScroller extends Scroller {
    //放大的比例，可以通过该属性放大或者缩小滚动速度
    private double scaleFactor = 1D;

    public DurationScaleScroller(Context context) {
        super(context);
    }

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated toward zero: 250 ms with factor 2 gives 500, and with 0.3 gives
        // 75.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
