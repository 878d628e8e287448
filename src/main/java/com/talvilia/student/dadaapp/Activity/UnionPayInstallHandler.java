/*
 * Starts a UnionPay payment through UPPayAssistEx for a serial and mode. For return codes 2 or -1
 * it shows a confirm dialog on the pay activity, reached through the PayOrderCallback holder, and
 * the dialog's ensure button is wired to UnionPayClickListener.
 */
package com.talvilia.student.dadaapp.Activity;

import android.support.v7.app.AppCompatActivity;

import com.talvilia.student.dadaapp.payment.BasePayment;
import com.talvilia.student.dadaapp.View.MessageDialog;
import com.unionpay.UPPayAssistEx;

class UnionPayInstallHandler extends BasePayment {

    final PayOrderCallback holder;

    UnionPayInstallHandler(PayOrderCallback holder, AppCompatActivity activity) {

        super(activity);
        this.holder = holder;
    }

    @Override
    public void startUnionPay(AppCompatActivity activity, String serial, String mode) {

        // Any return code other than 2 or -1 shows nothing here.
        int ret = UPPayAssistEx.startPay(activity, null, null, serial, mode);
        // The UnionPay payment plugin is missing or outdated: offer to install it
        if (ret == 2 || ret == -1) {

            // A new dialog replaces payDialog on each such return, so the activity holds a
            // reference to the latest one.
            holder.payActivity.payDialog = new MessageDialog(activity);
            holder.payActivity.payDialog.setDialogTitle("完成购买需要安装银联支付控件，是否安装?");
            holder.payActivity.payDialog.setEnsureListener(new UnionPayClickListener(this, activity));
            holder.payActivity.payDialog.show();
        }
    }

}
