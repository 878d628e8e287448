/*
 * Keeps ReleaseTopicActivity's photo counter text in step with the album pager; only page
 * selection is handled.
 */
package com.talvilia.student.dadaapp.Activity;

import android.support.v4.view.ViewPager;

/**更新选择当前照片的位置*/
class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final ReleaseTopicActivity activity;

    TopicPageChangeListener(ReleaseTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so selecting position 2 of 5 pages shows "3/5"; without an
        // adapter the text falls back to 0/0.
        if(activity.albumViewPager.getAdapter()!=null)
        {
            String str=(position+1)+"/"+activity.albumViewPager.getAdapter().getCount();
            activity.photoCountText.setText(str);
        }
        else
        {
            activity.photoCountText.setText("0/0");
        }
    }
}
