package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvilia.student.dadaapp.Fragment.OrderClassFragment;
import com.talvilia.student.dadaapp.Fragment.TimeFragment;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        // 4, 5 and 6 map to 0, 1 and 2. A swipe asks for position 3 or 7 before the window moves:
        // it gets a new fragment of the month before the first or after the last.
        int i = position - (OrderClassFragment.centerIndex - 1);
        if (i < 0 || i > 2) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date end = dateFormat.parse(((TimeFragment) fragments.get(i < 0 ? 0 : 2)).getDate());
                return TimeFragment.newInstance(dateFormat.format(i < 0 ? AndroidUtils.previousMonth(end) : AndroidUtils.nextMonth(end)));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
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
