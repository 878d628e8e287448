/*
 * When the error popup closes, animates the window alpha from the dimmed 0.3 back to full 1.
 */
package com.talvilia.student.dadaapp.Fragment;

import android.widget.PopupWindow;

class ErrorPopupDismissListener implements PopupWindow.OnDismissListener {
  final ErrorFragment owner;

  ErrorPopupDismissListener(final ErrorFragment owner) {
    this.owner = owner;
  }

  @Override public void onDismiss() {
    owner.animateWindowAlpha(0.3F, 1F);
  }
}
