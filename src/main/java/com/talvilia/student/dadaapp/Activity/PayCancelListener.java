package com.talvilia.student.dadaapp.Activity;

import android.content.DialogInterface;

/**
 * 支付取消监听
 */
class PayCancelListener implements DialogInterface.OnClickListener
{
    private final AssurePassThroughActivity activity;

    PayCancelListener(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Which button was pressed is ignored: any click cancels the payCallback request, so
        // payCallback must be set.
        activity.payCallback.cancel();
    }
}
