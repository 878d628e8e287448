/*
 * Lays tags out in a FlowLayout and gives each added tag a TagCheckedListener that holds this list
 * and that tag, so its checked changes can be reported. A background set through
 * setTagViewBackgroundRes goes on the tags already shown and on every tag added later.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签列表: 标签按行排开，选中或取消一个标签时通知 OnTagClickListener (标签, 标签序号)
 */
public class TagListView extends FlowLayout {

    OnTagClickListener listener;
    /**
     * 0 = keep each tag's own background
     */
    private int tagBackgroundRes;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标签背景, also for the tags already shown
     */
    public void setTagViewBackgroundRes(int resId) {
        // setBackgroundResource(0) clears the background of tags already shown, while tags added
        // later keep their own background because the field is then 0.
        this.tagBackgroundRes = resId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
    }

    /**
     * 添加标签, keeping its checked state
     */
    public void addTag(TagView tagView) {
        if (tagBackgroundRes != 0) {
            tagView.setBackgroundResource(tagBackgroundRes);
        }
        // Each tag gets its own listener, which knows both this list and the tag.
        tagView.setOnCheckedChangeListener(new TagCheckedListener(this, tagView));
        addView(tagView);
    }

    /**
     * 添加标签并设置是否选中
     */
    public void addTag(TagView tagView, boolean checked) {
        // The state is set before addTag attaches the listener, so this initial state is not
        // reported through TagCheckedListener.
        tagView.setChecked(checked);
        addTag(tagView);
    }

    public interface OnTagClickListener {
        /**
         * @param index 标签在列表中的序号
         */
        void onTagClick(TagView tagView, int index);
    }
}
