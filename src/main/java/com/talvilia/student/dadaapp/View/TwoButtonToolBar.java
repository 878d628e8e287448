/*
 * Toolbar with two toggle buttons above a NoScrollViewPager, where each button selects one of two
 * pages and swaps the highlight styles. Setup follows a fixed order: setFragmentManager creates
 * the pager adapter, then setFragments stores the list, labels the buttons from the first two
 * fragments' titles and attaches the adapter. The adapter reads the fragments field on each call,
 * so it serves whatever list setFragments last stored.
 */
package com.talvilia.student.dadaapp.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Fragment.BaseFragment;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoButtonToolBar extends LinearLayout implements View.OnClickListener {
    /**
     * Starts empty; setFragments replaces the reference with the caller's list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private Button leftButton;
    private Button rightButton;
    private NoScrollViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    /**
     * Passed to setCurrentItem on each button click; false by default, so page switches jump
     * without animation.
     */
    private boolean smoothScroll;
    private Toolbar toolbar;

    public TwoButtonToolBar(Context context) {
        super(context);
        initView();
    }

    public TwoButtonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_twobutton_toolbar, null, false);
        toolbar = (Toolbar) view.findViewById(R.id.actionBar);
        toolbar.setTitle("");
        leftButton = (Button) view.findViewById(R.id.button_1);
        rightButton = (Button) view.findViewById(R.id.button_2);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);// 禁止viewPager滑动
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // button_2 shows page 1 and button_1 shows page 0. Each case gives the chosen button the
        // zhu text colour and its selected background, and resets the other button to white text
        // and its unselected background.
        switch (v.getId()) {
            case R.id.button_2:
                viewPager.setCurrentItem(1, smoothScroll);
                rightButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.zhu));
                rightButton.setBackground(AndroidUtils.getDrawable2(getContext(), R.drawable.back_toolbar_button_select_right));
                leftButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.White));
                leftButton.setBackground(AndroidUtils.getDrawable2(getContext(), R.drawable.back_toolbar_button_no_select_left));
                break;
            case R.id.button_1:
                viewPager.setCurrentItem(0, smoothScroll);
                leftButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.zhu));
                leftButton.setBackground(AndroidUtils.getDrawable2(getContext(), R.drawable.back_toolbar_button_select_left));
                rightButton.setTextColor(AndroidUtils.getColor(getContext(), R.color.White));
                rightButton.setBackground(AndroidUtils.getDrawable2(getContext(), R.drawable.back_toolbar_button_no_select_right));
                break;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TwoButtonToolBar setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    public TwoButtonToolBar setBackIconVisible(boolean visible) {
        // Passing false leaves any icon already set in place.
        if (visible) {
            toolbar.setNavigationIcon(R.mipmap.ic_chevron_left);
        }
        return this;
    }

    public TwoButtonToolBar setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        // The list needs at least two fragments; with fewer, get(1) throws
        // IndexOutOfBoundsException before any adapter is attached.
        leftButton.setText(fragments.get(0).getTitle());
        rightButton.setText(fragments.get(1).getTitle());
        // If setFragmentManager has not run yet, nothing is attached and only a log line is
        // written; calling it later does not attach the adapter by itself.
        if (pagerAdapter != null) {
            viewPager.setAdapter(pagerAdapter);
        } else
            AppLog.log("请先设置FragmentManager");
        return this;
    }

    public TwoButtonToolBar setFragmentManager(FragmentManager fragmentManager) {
        // Each call builds a new adapter, which only reaches the pager at the next setFragments.
        pagerAdapter = new FragmentAdapter(fragmentManager);
        return this;
    }

    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
