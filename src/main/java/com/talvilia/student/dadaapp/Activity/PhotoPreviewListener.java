/*
 * Opens PreviewActivity for the tapped grid cell. The cell's position goes in the "index" extra,
 * and the request code 3 lets the activity's onActivityResult tell this result apart from its
 * other results.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

class PhotoPreviewListener implements View.OnClickListener {
    final SelectPhotoActivity.PhotoGridAdapter adapter;
    final int position;

    PhotoPreviewListener(SelectPhotoActivity.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getBaseContext(), PreviewActivity.class);
        intent.putExtra("index", position);
        adapter.activity.startActivityForResult(intent, 3);
    }
}
