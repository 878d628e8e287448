/*
 * Back button handler for SelectTeacherOrSchoolActivity. It closes the screen with a slide that
 * enters from the left and exits to the right.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class SelectTeacherBackListener implements View.OnClickListener {
    final SelectTeacherOrSchoolActivity activity;

    SelectTeacherBackListener(SelectTeacherOrSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish, this transition replaces the default exit animation.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
