package com.talvilia.student.dadaapp.widget;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    改变的滚轮
     * @param oldValue 原来选中的序号
     * @param newValue 新选中的序号
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
