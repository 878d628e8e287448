/*
 * Builds ready-made alert dialogs for calling a phone number and for asking the user to log in.
 * Each method returns the builder rather than a shown dialog, so the caller can add more buttons
 * before calling show(). The positive button of each starts an activity from the context that was
 * passed in.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.talvilia.student.dadaapp.Activity.LoginActivity;

/**
 * 常用对话框; the caller adds the cancel button and shows it.
 */
public class DialogFactory {

    /**
     * 拨打电话: the positive button opens the dialer with the number.
     */
    public static AlertDialog.Builder createCallDialog(final Context context, final String phone) {
        return new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the dialer with the number and waits for the user
                        // to press call, so no call permission is needed.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                });
    }

    /**
     * 未登录: the positive button opens LoginActivity.
     */
    public static AlertDialog.Builder createNotLoggedInDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有登录，请先登录")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started from the context given to the builder, so the login screen opens
                        // above the screen that showed the dialog.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                });
    }
}
