package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;

import com.talvilia.student.dadaapp.Utils.PrefsUtils;

/**
 * Dialog button handler that re-reads the stored city into selectedCx, whatever button was
 * pressed.
 */
class Km1PickCityListener implements DialogInterface.OnClickListener {
    final Km1Fragment fragment;

    Km1PickCityListener(Km1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedCx = PrefsUtils.getCxInfo(fragment.getContext());
    }
}
