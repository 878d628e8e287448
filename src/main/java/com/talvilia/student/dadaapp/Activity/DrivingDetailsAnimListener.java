/*
 * Shows the mask view when the animation starts. When it ends, selects the grid item whose
 * cla_driv_id matches the static DrivingDetailsActivity.classInfo, looking it up in the
 * schoolClasses list that DrivingDetailsLoadCallback stored on the activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DrivingDetailsAnimListener extends AnimatorListenerAdapter {
    final DrivingDetailsActivity activity;

    DrivingDetailsAnimListener(DrivingDetailsActivity mActivity) {
        activity = mActivity;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        activity.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (int i = 0; i < activity.schoolClasses.getResData().size(); i++) {
            if (activity.schoolClasses.getResData().get(i).getCla_driv_id().equals(DrivingDetailsActivity.classInfo.getCla_driv_id())) {
                // Each matching entry is clicked, and its index is passed as both the position and
                // the id.
                activity.classTypeGrid.performItemClick(activity.classTypeGrid.getChildAt(i), i, i);
            }
        }
    }
}
