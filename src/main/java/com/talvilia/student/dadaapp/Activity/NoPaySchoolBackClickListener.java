/*
 * Back button handler that closes NoPaySchoolActivity with a slide-out-to-the-right transition.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class NoPaySchoolBackClickListener implements View.OnClickListener {

    final NoPaySchoolActivity activity;

    NoPaySchoolBackClickListener(NoPaySchoolActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        // Called right after finish() so the animation applies to this activity's exit.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
