package com.talvilia.student.dadaapp.Activity;

import android.support.v4.view.ViewPager;

/**更新选择当前照片的位置*/
class TopicPageChangeListener implements ViewPager.e {
    final ReleaseTopicActivity activity;

    TopicPageChangeListener(ReleaseTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b_(int state) {


    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void a(int position) {
        if(activity.albumViewPager.getAdapter()!=null)
        {
            String str=(position+1)+"/"+activity.albumViewPager.getAdapter().b();
            activity.photoCountText.setText(str);
        }
        else
        {
            activity.photoCountText.setText("0/0");
        }
    }
}
