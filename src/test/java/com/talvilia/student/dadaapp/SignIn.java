/*
 * as() starts MyService, builds LoginActivity, fills in the phone and password fields, taps the
 * sign-in button, then polls until GlobalData reports that user. Because the wait goes through
 * Host.until, a sign-in that never completes fails with an AssertionError after 10 s.
 */
package com.talvilia.student.dadaapp;

import android.widget.EditText;

import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.service.MyService;

import org.robolectric.Robolectric;

/**
 * Shared journey: a user signs in through LoginActivity (phone, password, 登录) with MyService
 * running as MainActivity starts it; returns once the app has the user (prefs "user_info" islogin,
 * GlobalData's user from getUserInfo). Call Host.backend() first.
 */
public final class SignIn {
    private SignIn() {
    }

    /** The seeded user 13800000001 / 123456. */
    public static void seededUser() throws Exception {
        as("13800000001", "123456");
    }

    public static void as(String phone, String password) throws Exception {
        Robolectric.buildService(MyService.class).create().startCommand(0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Host.tap sleeps 310 ms first, so the bound click handler does not drop this tap.
        Host.tap(login.findViewById(R.id.email_sign_in_button));
        // isLogin alone could already be true; requiring the phone from getUserInfo makes sure the
        // stored user is the one just signed in.
        Host.until(() -> GlobalData.newInstance().isLogin()
                && phone.equals(GlobalData.newInstance().getUserInfo().getStu_phone()));
    }
}
