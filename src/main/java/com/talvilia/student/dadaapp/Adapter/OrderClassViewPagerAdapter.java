package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvilia.student.dadaapp.Fragment.OrderClassFragment;
import com.talvilia.student.dadaapp.Fragment.TimeFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderClassViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public OrderClassViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment list must hold at least 3 entries. Example: with centerIndex 5, positions
        // 4, 5, 6 and 7 map to 0, 1, 2 and 0.
        int i = Math.abs(position - (OrderClassFragment.centerIndex - 1)) % 3;
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The page count comes from OrderClassFragment, not from the size of the list.
        return OrderClassFragment.pageCount;
    }

    public OrderClassViewPagerAdapter setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Every entry must be a TimeFragment, or the cast throws ClassCastException.
     */
    public void refreshFragments() {
        for (Fragment fragment : fragments) {
            TimeFragment timeFragment = ((TimeFragment) fragment);
            timeFragment.onResume();
        }
    }
}
