/*
 * Serves ViewPager pages from a list of fragments by position, with the count equal to the list
 * size. The constructor without a list keeps the empty default, which gives a pager with no pages.
 */
package com.talvilia.student.dadaapp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用viewpager的Adapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position n returns the list's nth fragment, and FragmentPagerAdapter keeps it attached
		// afterwards.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
