/*
 * A callback for the payment confirmation screen whose body handler does nothing, so the reply
 * body is discarded.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Utils.HttpCallback;

class EmptyResponseHandler extends HttpCallback {
    final ConfirmPaymentActivity activity;

    EmptyResponseHandler(ConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body) {

    }
}
