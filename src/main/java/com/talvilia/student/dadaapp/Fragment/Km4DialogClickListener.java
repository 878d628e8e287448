package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;

import com.talvilia.student.dadaapp.Utils.PrefsUtils;

class Km4DialogClickListener implements DialogInterface.OnClickListener {
    final Km4Fragment fragment;

    Km4DialogClickListener(Km4Fragment km4Fragment) {
        this.fragment = km4Fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.cxType = PrefsUtils.getCxInfo(this.fragment.getContext());
    }
}
