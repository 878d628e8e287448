/*
 * Serves as the click listener for PreviewActivity's adapter items, but onClick has no body, so a
 * tap has no effect.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

final class PreviewItemClickListener implements View.OnClickListener {
	final PreviewActivity.MyAdapter adapter;

	PreviewItemClickListener(PreviewActivity.MyAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
    public void onClick(View v) {

	}
}
