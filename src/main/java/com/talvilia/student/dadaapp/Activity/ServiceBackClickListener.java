/*
 * Back button handler that closes MyServiceActivity, then sets a slide-out-to-the-right transition
 * so it applies to that exit.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class ServiceBackClickListener implements View.OnClickListener {

    final MyServiceActivity activity;

    ServiceBackClickListener(MyServiceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
