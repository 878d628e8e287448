/*
 * Closes OrderUserCommentActivity on a back tap.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

import com.talvilia.student.dadaapp.R;

/**
 * 返回点击 事件
 */
final class BackClickListener implements View.OnClickListener {
	final OrderUserCommentActivity activity;

	BackClickListener(OrderUserCommentActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onClick(View v) {
		activity.finish();
		// This call must follow finish() so the left-in, right-out slide replaces the default exit
		// animation.
		activity.overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
	}
}
