/*
 * Watches a phone number field in one of two modes, chosen by the constructor. On the login screen
 * it shows a clear button while there is text; on the profile screen it enables a confirm button
 * only for a valid number. The button that a mode does not use is null, and afterTextChanged skips
 * it.
 */
package com.talvilia.student.dadaapp.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.CommonUtils;

/**
 * 手机号输入监听: 登录页有输入时显示清除按钮; 修改资料时号码正确才能点确定
 */
class PhoneTextWatcher implements TextWatcher {
    private final View clearButton;
    private final TextView confirmButton;

    PhoneTextWatcher(LoginActivity activity) {
        // clearPhoneButton is read at construction, so the activity must have found that view
        // before creating the watcher.
        this.clearButton = activity.clearPhoneButton;
        this.confirmButton = null;
    }

    PhoneTextWatcher(UserInfoActivity activity, TextView confirmButton) {
        this.clearButton = null;
        this.confirmButton = confirmButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearButton != null) {
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (confirmButton != null) {
            // "13812345678" enables the button; ten digits, or a second digit below 3, do not.
            boolean valid = CommonUtils.isPhoneNumber(s.toString());
            confirmButton.setEnabled(valid);
            // Grey while disabled, as the dialog starts.
            confirmButton.setTextColor(confirmButton.getResources().getColor(valid ? R.color.zhu : R.color.hui5));
        }
    }
}
