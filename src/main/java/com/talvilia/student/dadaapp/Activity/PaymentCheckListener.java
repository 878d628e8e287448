/*
 * Makes ConfirmPaymentActivity recalculate its total on every check change, whichever button
 * changed and whatever its new state.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.CompoundButton;

class PaymentCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ConfirmPaymentActivity activity;

    PaymentCheckListener(ConfirmPaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.recalculateTotal();
    }
}
