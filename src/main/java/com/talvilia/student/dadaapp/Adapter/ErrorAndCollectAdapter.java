/*
 * Feeds a ViewPager from a fixed list of fragments: page n is the list's nth fragment, and the
 * page count is the list size. The constructor's list replaces the empty default and is used as
 * given.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾考错题与收藏Adapter
 */
public class ErrorAndCollectAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public ErrorAndCollectAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // after that the same instance is reused.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
