/*
 * Stand-in for the Umeng push SDK's registrar (SDK not served by any registry we reach): the device's
 * push registration id, made once and kept for the install.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {
    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // Made locally at random; the Umeng SDK gets the id from its push server.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
