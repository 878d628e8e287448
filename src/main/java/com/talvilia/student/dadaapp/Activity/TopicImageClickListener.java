/*
 * Opens the photo preview at this grid cell's index when an image in ReleaseTopicActivity's photo
 * grid is tapped.
 */
package com.talvilia.student.dadaapp.Activity;

import android.view.View;

class TopicImageClickListener implements View.OnClickListener {
    final ReleaseTopicActivity.PhotoGridAdapter owner;
    final int position;

    TopicImageClickListener(ReleaseTopicActivity.PhotoGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showPhotoPreview(position);
    }
}
