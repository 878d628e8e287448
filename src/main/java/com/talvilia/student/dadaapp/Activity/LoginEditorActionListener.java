/*
 * Lets the keyboard submit the login form.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;

/**
 * 编辑区域动作监听器
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // i is the editor action id. The custom R.id.login action and IME_NULL, which the Enter
        // key sends, both start login and are consumed by returning true; any other action goes on
        // to default handling.
        if (i == R.id.login || i == EditorInfo.IME_NULL) {
            loginActivity.attemptLogin();
            return true;
        }
        return false;
    }
}
