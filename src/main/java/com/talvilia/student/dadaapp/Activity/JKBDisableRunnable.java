/*
 * JKBStatusCallback runs this on the UI thread when ord_state is not 1. It resets the progress
 * circle to a zero maximum and zero progress, disables and relabels every pay button, and
 * dismisses the loading indicator.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.TextView;

class JKBDisableRunnable implements Runnable {
    final JKBStatusCallback parent;

    JKBDisableRunnable(JKBStatusCallback mParent) {
        parent = mParent;
    }

    @Override
    public void run() {
        parent.activity.progressCircle.setMaxstepnumber(0);
        parent.activity.animateProgress(0);
        for (int i = 0; i < parent.activity.payButtons.size(); i++) {
            parent.activity.payButtons.get(i).setEnabled(false);
            ((TextView) parent.activity.payButtons.get(i)).setText("不可用");
        }
        parent.activity.dismissLoading();
    }
}
