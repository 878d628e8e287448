/*
 * Serves the main screen's pages through the exam adapter and adds a title and icon for each page,
 * which the tab indicator reads.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.githang.viewpagerindicator.IconPagerAdapter;
import com.talvilia.student.dadaapp.Fragment.BaseFragment;

import java.util.List;

/**
 * 主界面四个页面; each page's tab shows its fragment's title and icon (kept by BaseFragment as
 * title and index).
 */
public class MainViewPagerAdapter extends ExamViewPagerAdapter implements IconPagerAdapter {

    private final List<Fragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment in the list must be a BaseFragment; any other kind throws
        // ClassCastException here or in getIconResId.
        return ((BaseFragment) fragments.get(position)).getTitle();
    }

    @Override
    public int getIconResId(int index) {
        // The value of getIndex is handed to the indicator as the icon's drawable resource id.
        return ((BaseFragment) fragments.get(index)).getIndex();
    }
}
