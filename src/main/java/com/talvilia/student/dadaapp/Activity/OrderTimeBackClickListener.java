/*
 * Back button handler that closes OrderTimeActivity with a slide-right transition, first reporting
 * result 201 if the adapter says something was submitted.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

class OrderTimeBackClickListener implements View.OnClickListener {

    final OrderTimeActivity activity;

    OrderTimeBackClickListener(OrderTimeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // setResult has to run before finish() for the caller to receive 201.
        if (activity.adapter.isSubmitted())
            activity.setResult(201);

        activity.finish();

        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
