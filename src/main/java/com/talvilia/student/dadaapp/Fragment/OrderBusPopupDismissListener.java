/*
 * Behaves like OrderBusDismissListener: on dismissal it animates the window alpha from 0.3 to 1.0
 * and resets the fragment's popupType to 0.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.widget.PopupWindow;

class OrderBusPopupDismissListener implements PopupWindow.OnDismissListener {
    final OrderBusFragment fragment;

    OrderBusPopupDismissListener(OrderBusFragment orderBusFragment) {
        this.fragment = orderBusFragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.animateWindowAlpha(0.3f, 1.0f);
        this.fragment.popupType = 0;
    }
}
