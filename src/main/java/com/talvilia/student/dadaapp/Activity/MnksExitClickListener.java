/*
 * Back button handler for the mock exam screen: it finishes the screen and swaps the default exit
 * animation for a left-to-right slide.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 模拟考试退出点击监听器
 */
class MnksExitClickListener implements View.OnClickListener {
    final MNKSActivity mnksActivity;

    MnksExitClickListener(MNKSActivity mnksActivity) {
        this.mnksActivity = mnksActivity;
    }

    @Override
    public void onClick(View v) {      //点击退出当前activity
        mnksActivity.finish();
        mnksActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
