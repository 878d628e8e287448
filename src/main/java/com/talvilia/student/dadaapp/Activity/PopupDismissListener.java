/*
 * When SJLXActivity's popup closes, animates the window alpha from 0.3 back to 1 so the dimmed
 * screen returns to full opacity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.PopupWindow;

/**
 * 更新窗口的透明度
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SJLXActivity activity;

    PopupDismissListener(SJLXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.animateWindowAlpha(0.3f, 1f);
    }
}
