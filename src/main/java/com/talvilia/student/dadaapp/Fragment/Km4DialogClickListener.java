/*
 * Uses one handler for both the dialog's buttons and its dismissal. onDismiss calls onClick with
 * BUTTON_NEUTRAL, and onClick ignores the button value, so every way of closing the dialog ends in
 * the same preference read.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;

import com.talvilia.student.dadaapp.Utils.PrefsUtils;

/**
 * Dialog button and dismiss handler that re-reads the stored car type into cxType, so a dismissed
 * or cancelled pick leaves only a type that was saved.
 */
class Km4DialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    final Km4Fragment fragment;

    Km4DialogClickListener(Km4Fragment km4Fragment) {
        this.fragment = km4Fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.cxType = PrefsUtils.getCxInfo(this.fragment.getContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
