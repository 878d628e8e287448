/*
 * Shows short or long toasts through the application context. Every overload ends up in
 * showToast(String, int), so they work from any screen once GlobalData has been created.
 */
package com.talvilia.student.dadaapp.Utils;

import android.widget.Toast;

/**
 * 吐司提示, shown through the application context.
 */
public class ToastUtils {

    public static void showToast(String message, int duration) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(GlobalData.newInstance(), message, duration).show();
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void showToast(int resId) {
        showToast(GlobalData.newInstance().getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }
}
