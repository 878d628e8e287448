package com.talvilia.student.dadaapp.Activity;

import android.view.View;

/**
 * Toggles the tapped item in the static selectedPaths, then refreshes the grid and the confirm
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
        if (SelectPhotoActivity.selectedPaths.contains(adapter.getItem(position))) {
            SelectPhotoActivity.selectedPaths.remove(adapter.getItem(position));
        } else {
            SelectPhotoActivity.selectedPaths.add(adapter.getItem(position));
        }
        adapter.notifyDataSetChanged();

        // The confirm button is enabled only while at least one path is selected.
        if (SelectPhotoActivity.selectedPaths.size() == 0) {
            adapter.activity.confirmButton.setEnabled(false);
        }

        if (SelectPhotoActivity.selectedPaths.size() != 0) {
            adapter.activity.confirmButton.setEnabled(true);
        }
        adapter.activity.confirmButton.setText("确定(" + ((SelectPhotoActivity.selectedPaths.size()) - 1) + "/9)");
    }
}
