/*
 * When the popup closes, fades the window alpha from 0.3 back to 1.0 and re-enables coverButton so
 * the popup can be opened again.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
    private final AssurePassThroughActivity activity;

    PopupDismissListener2(AssurePassThroughActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.animateWindowAlpha(0.3f, 1.0f);
        activity.coverButton.setEnabled(true);
    }
}
