/*
 * Supplies a wheel's items: WheelView uses getItemCount for the range and asks getItemText for
 * each row it draws, with indexes from 0 to count - 1.
 */
package com.talvilia.student.dadaapp.widget;

import android.content.Context;

/**
 * 滚轮的数据: 项数和每项显示的文字
 */
public abstract class PickerAdapter {

    protected final Context context;

    protected PickerAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemCount();
}
