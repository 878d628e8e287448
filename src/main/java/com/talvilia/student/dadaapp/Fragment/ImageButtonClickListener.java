/*
 * Dialog button handler that starts Km4Fragment's exam with the ImageButton given at construction.
 * It ignores which button was pressed, so every button it is attached to starts the exam.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.content.DialogInterface;
import android.widget.ImageButton;

class ImageButtonClickListener implements DialogInterface.OnClickListener {
    final ImageButton button;
    final Km4Fragment fragment;

    ImageButtonClickListener(Km4Fragment km4Fragment, ImageButton imageButton) {
        this.fragment = km4Fragment;
        this.button = imageButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.startExam(this.button);
    }
}
