/*
 * Maps ViewPager pages onto the given list of fragments: position n gives the nth fragment, and
 * the count follows the list size. The list has no default value, so it has to be passed to the
 * constructor.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 驾考错题与收藏KM模块的Adapter
 */
public class ErrorAndCollectKMAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ErrorAndCollectKMAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be below the list size, and getCount keeps it there.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
