package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;

import com.talvilia.student.dadaapp.Utils.PrefsUtils;

/**
 * Dialog button and dismiss handler that re-reads the stored city into selectedCx, whatever button
 * was pressed, so a dismissed or cancelled pick leaves only a class that was saved.
 */
class Km1PickCityListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    final Km1Fragment fragment;

    Km1PickCityListener(Km1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedCx = PrefsUtils.getCxInfo(fragment.getContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
