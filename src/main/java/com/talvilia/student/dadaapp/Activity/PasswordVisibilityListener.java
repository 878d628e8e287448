/*
 * Switches the login password field between masked and plain text as the show-password checkbox
 * changes.
 */
package com.talvilia.student.dadaapp.Activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码可见监听器
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    PasswordVisibilityListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 控制密码是否可见
        if (isChecked) {
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them again.
            loginActivity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            loginActivity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
