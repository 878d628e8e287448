/*
 * Leaves StartActivity for MainActivity. Finishing StartActivity removes it from the back stack,
 * so Back from MainActivity does not return to it.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;

class StartToMainRunnable implements Runnable {
    final StartActivity activity;

    StartToMainRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
