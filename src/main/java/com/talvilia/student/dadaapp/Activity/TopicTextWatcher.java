/*
 * Enables the publish button of ReleaseTopicActivity only while the activity reports its input as
 * valid.
 */
package com.talvilia.student.dadaapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 话题标题和内容的输入监听: 两者都有内容时才能发表
 */
class TopicTextWatcher implements TextWatcher {
    private final ReleaseTopicActivity activity;

    TopicTextWatcher(ReleaseTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check asks the activity instead of reading s, so one watcher can serve both the
        // title and the content fields.
        activity.publishButton.setEnabled(activity.isInputValid());
    }
}
