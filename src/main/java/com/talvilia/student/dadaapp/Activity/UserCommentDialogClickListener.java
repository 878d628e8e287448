/*
 * Dialog button handler for UserCommentActivity. Its onClick is empty, so a press changes nothing
 * in the activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.DialogInterface;

class UserCommentDialogClickListener implements DialogInterface.OnClickListener {
    final UserCommentActivity activity;

    UserCommentDialogClickListener(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
