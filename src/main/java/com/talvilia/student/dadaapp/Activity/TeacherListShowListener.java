/*
 * Brings up the soft keyboard for activity.inputText once the teacher or school dialog is actually
 * on screen, rather than when it is created.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.DialogInterface;

class TeacherListShowListener implements DialogInterface.OnShowListener {
    final SelectTeacherOrSchoolActivity activity;

    TeacherListShowListener(SelectTeacherOrSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.showKeyboard(activity.inputText);
    }
}
