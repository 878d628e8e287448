/*
 * Shows or hides the login screen's show-password control as the password field changes, reaching
 * the control through the LoginActivity it holds.
 */
package com.talvilia.student.dadaapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入监听: 有输入时才显示"显示密码"开关
 */
class PasswordTextWatcher implements TextWatcher {
    private final LoginActivity loginActivity;

    PasswordTextWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the control's space, so the layout does not shift when
        // typing starts.
        loginActivity.showPasswordBox.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
