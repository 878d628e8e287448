/*
 * On tap, asks the UnionPay SDK to install its payment plugin using the given activity, then
 * closes the payment dialog.
 */
package com.talvilia.student.dadaapp.Activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 支付方式 点击 银联支付 事件
 */
class UnionPayClickListener implements View.OnClickListener {
    final UnionPayInstallHandler host;
    final AppCompatActivity activity;

    UnionPayClickListener(UnionPayInstallHandler handler,
                          final AppCompatActivity activity) {
        super();
        this.host = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.unionpay.UPPayAssistEx.installUPPayPlugin(activity);
        // The dialog is reached through host.holder.payActivity, so that chain must be set before
        // any tap.
        host.holder.payActivity.payDialog.dismissDialog();
    }
}
