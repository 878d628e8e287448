/*
 * Closes SchoolTeacherActivity on tap, then applies the left-in, right-out transition so the exit
 * slides instead of using the default animation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

final class TeacherBackClickListener implements View.OnClickListener {
    final SchoolTeacherActivity activity;

    TeacherBackClickListener(SchoolTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
