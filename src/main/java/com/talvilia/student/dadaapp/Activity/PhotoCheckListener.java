/*
 * Each cell of PhotoGridAdapter gets its own instance, bound to one fixed position. The selection
 * lives in a static list, so every adapter and every SelectPhotoActivity instance reads and writes
 * the same selection.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

/**
 * Toggles the tapped item in the static selectedPhotos, then refreshes the grid and the confirm
 * button.
 */
class PhotoCheckListener implements View.OnClickListener {
    final SelectPhotoActivity.PhotoGridAdapter adapter;
    final int position;

    PhotoCheckListener(SelectPhotoActivity.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (SelectPhotoActivity.selectedPhotos.contains(adapter.getItem(position))) {
            SelectPhotoActivity.selectedPhotos.remove(adapter.getItem(position));
        } else {
            SelectPhotoActivity.selectedPhotos.add(adapter.getPhotoPath(position));
        }
        // Redraws every cell, so the check marks match the list after this toggle.
        adapter.notifyDataSetChanged();

        // These two checks together keep the confirm button enabled only while at least one path
        // is selected.
        if (SelectPhotoActivity.selectedPhotos.size() == 0) {
            adapter.activity.confirmButton.setEnabled(false);
        }

        if (SelectPhotoActivity.selectedPhotos.size() != 0) {
            adapter.activity.confirmButton.setEnabled(true);
        }
        adapter.activity.confirmButton.setText("确定(" + ((SelectPhotoActivity.selectedPhotos.size()) - 1) + "/9)");
    }
}
