/*
 * Forwards every received Intent to its BaseFragment's onBroadcastReceived without filtering, so
 * which actions arrive depends only on how the receiver is registered.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseFragmentReceiver extends BroadcastReceiver {
    final BaseFragment fragment;

    BaseFragmentReceiver(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.onBroadcastReceived(intent);
    }
}
