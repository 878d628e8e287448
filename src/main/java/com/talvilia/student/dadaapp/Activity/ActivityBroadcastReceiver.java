/*
 * Receives broadcasts for a BaseActivity and passes each intent to its onPayResult, leaving all
 * reading of the intent to the activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Activity广播接收器
 */
class ActivityBroadcastReceiver extends BroadcastReceiver
{
    private final BaseActivity activity;

    ActivityBroadcastReceiver(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent is dropped without reaching the activity.
        if(intent != null){
            activity.onPayResult(intent);
        }
    }
}
