/*
 * When CollectFragment's popup is dismissed, animates the window alpha from 0.3 back to 1.0,
 * returning the window to full opacity.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.widget.PopupWindow;

class CollectDismissListener implements PopupWindow.OnDismissListener {
    final CollectFragment fragment;

    CollectDismissListener(CollectFragment collectFragment) {
        this.fragment = collectFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.animateWindowAlpha(0.3f, 1.0f);
    }
}
