package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;
import android.widget.ImageButton;

/**
 * Dialog button handler that always passes the button given at construction to
 * Km1Fragment.startExam.
 */
class Km1ImageClickListener implements DialogInterface.OnClickListener {
    final Km1Fragment fragment;
    final ImageButton button;

    Km1ImageClickListener(Km1Fragment fragment, ImageButton imageButton) {
        this.fragment = fragment;
        this.button = imageButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startExam(button);
    }
}
