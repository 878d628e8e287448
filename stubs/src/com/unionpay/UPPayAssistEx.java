/*
 * Stand-in for the UnionPay payment plug-in (a billing service not served by any registry we reach).
 * startPay opens the plug-in's screen (UPPayActivity) for a result, as the real plug-in does; the
 * screen answers with the extra "pay_result": "fail" (unpaid) unless a test's own call set the
 * plug-in to pay (setPayForTest).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    /** The request code the plug-in's result comes back under. */
    public static final int REQUEST_CODE = 10;
    static boolean pays;
    private static int installRequests;

    /** For tests only: whether the payer confirms payments. */
    public static void setPayForTest(boolean pay) {
        pays = pay;
    }

    /** Returns 0 when the plug-in screen was opened, -1 when the context cannot open it. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity) || orderInfo == null || orderInfo.length() == 0) {
            return -1;
        }
        Intent intent = new Intent(context, UPPayActivity.class)
                .putExtra("tn", orderInfo).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        // This stub only counts the request and installs nothing, whereas the real call starts
        // installing the UnionPay payment plug-in.
        installRequests++;
    }
}
