/*
 * A ViewPager whose touch handling is off unless setSwipeEnabled(true) is called; swipeEnabled
 * starts false, so by default touches neither page it nor get intercepted from its children.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	private boolean swipeEnabled;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false lets the touch go back to the parent views.
		return swipeEnabled ? super.onTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	public NoScrollViewPager setSwipeEnabled(boolean swipeEnabled){
		this.swipeEnabled = swipeEnabled;
		return this;
	}
}
