/*
 * Darkens the image while it is pressed: each drawable state change applies a translucent black
 * color filter when pressed and clears it otherwise.
 */
package com.talvilia.student.dadaapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的图片
 */
public class FilterImageView extends ImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // Alpha 80 of 255 is about 31% black, and SRC_ATOP draws it only over the image's own
            // pixels, so transparent parts stay clear.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // This also removes any color filter set by other code once the press ends.
            clearColorFilter();
        }
    }
}
