/*
 * A toggle button used as a tag whose checking can be locked. While locked, every setChecked call,
 * including those from taps, is ignored.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.talvilia.student.dadaapp.R;

public class TagView extends ToggleButton {

    private boolean checkEnabled = true;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        // With null on and off labels, ToggleButton keeps the button's own text when the state
        // changes.
        setTextOn(null);
        setTextOff(null);
        this.setBackgroundResource(R.drawable.change_tagview);
    }

    public void setCheckEnable(boolean enable) {
        this.checkEnabled = enable;
        // This goes to super because the overridden setChecked would already refuse the change
        // here.
        if (!checkEnabled)
            super.setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkEnabled)
            super.setChecked(checked);
    }
}
