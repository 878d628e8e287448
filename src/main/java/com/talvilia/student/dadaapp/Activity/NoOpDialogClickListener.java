/*
 * A dialog button listener whose click does nothing beyond the dialog's own handling, such as an
 * AlertDialog closing itself.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.DialogInterface;

/**
 * 空操作对话框点击监听器
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final KYQActivity activity;

    NoOpDialogClickListener(KYQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog点击事件
    }
}
