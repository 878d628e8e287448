/*
 * Shows the verification countdown on the dialog's bt_verification button, one animator frame at a
 * time. Each frame writes the remaining seconds and applies the greyed background and hint colour
 * with the button disabled. The frame whose value is 0 then restores the active background, the
 * "获取验证码" text and the colour, and re-enables the button.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.widget.Button;

import com.talvilia.student.dadaapp.R;

class VerificationCountdownListener implements ValueAnimator.AnimatorUpdateListener {
    final UserVerificationCallback callback;

    VerificationCountdownListener(UserVerificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Button button = (Button) callback.activity.dialog.findViewById(R.id.bt_verification);
        // For example, an animated value of 12 shows "12 秒".
        button.setText(animator.getAnimatedValue() + " 秒");
        button.setBackground(callback.activity.getResources().getDrawable(R.mipmap.verification_button));
        button.setEnabled(false);
        button.setTextColor(callback.activity.getResources().getColor(R.color.hint_text_color));
        // At 0 the countdown look above is applied first and then overwritten here. This block
        // must come after it, or the button would end disabled.
        if (((Integer) animator.getAnimatedValue()) == 0) {
            button.setBackground(callback.activity.getResources().getDrawable(R.mipmap.verification_buttoned));
            button.setText("获取验证码");
            button.setTextColor(callback.activity.getResources().getColor(R.color.actionbar_color));
            button.setClickable(true);
            button.setEnabled(true);
        }
    }
}
