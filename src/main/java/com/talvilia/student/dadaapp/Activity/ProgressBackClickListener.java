/*
 * Back button handler that closes MyProgressActivity with a slide-out-to-the-right animation. The
 * transition is set after finish() so it applies to this exit.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ProgressBackClickListener implements View.OnClickListener {

    final MyProgressActivity activity;

    ProgressBackClickListener(MyProgressActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
