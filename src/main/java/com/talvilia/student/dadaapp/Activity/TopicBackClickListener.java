/*
 * Back button handler that closes MyTopicActivity, then sets a slide-out-to-the-right transition
 * so it applies to that exit.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class TopicBackClickListener implements View.OnClickListener {

    final MyTopicActivity activity;

    TopicBackClickListener(MyTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
