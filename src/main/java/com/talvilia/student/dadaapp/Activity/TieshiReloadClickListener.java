/*
 * Tap handler that opens the share dialog of TieshiDetailsActivity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

class TieshiReloadClickListener implements View.OnClickListener {
    final TieshiDetailsActivity activity;

    TieshiReloadClickListener(TieshiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
