/*
 * Checked-change listener for one tag. It copies the new checked state onto its TagView; then, if
 * the TagListView has a listener, it reports the tag with its child index in that list.
 */
package com.talvilia.student.dadaapp.View;

import android.widget.CompoundButton;

/**
 * 被选择触发的事件
 */

class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TagListView tagListView;
    final TagView tagView;

    TagCheckedListener(final TagListView tagListView, final TagView tagView) {
        this.tagListView = tagListView;
        this.tagView = tagView;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        //设置tag的选择状态
        tagView.setChecked(isChecked);
        if (null != tagListView.listener) {
            //选择tag，通知事件
            tagListView.listener.onTagClick((TagView) buttonView, tagListView.indexOfChild(buttonView));
        }
    }
}
