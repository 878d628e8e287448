/*
 * Refreshes the owning service's user info when a login-success or WXPAY_SUCCES broadcast arrives,
 * but only if a non-empty uid is already stored.
 */
package com.talvilia.student.dadaapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final MyService service;

    LoginReceiver(MyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These two action strings must match the ones MyService registers in onCreate, or this
        // receiver never sees them.
        if (intent != null && ("com.talvilia.student.dadaapp.loginSucces".equals(intent.getAction()) || "com.talvilia.student.dadaapp.WXPAY_SUCCES".equals(intent.getAction()))) {
            if (!service.userPrefs.getString("uid").equals("")) {
                service.fetchUserInfo();
            }
        }
    }
}
