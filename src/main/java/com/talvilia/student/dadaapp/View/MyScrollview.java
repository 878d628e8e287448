/*
 * Takes vertical drags away from its children: once a move has gone more than the system touch
 * slop up or down from where the press began, the gesture is intercepted and scrolls this view,
 * while other moves fall through to ScrollView's own interception rules.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
	private int downX;
	private int downY;
	private int touchSlop;

	public MyScrollview(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MyScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) e.getRawX();
			downY = (int) e.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			int moveY = (int) e.getRawY();
			// Only vertical distance counts; with a slop of 16 px, a 17 px vertical move is
			// intercepted.
			if (Math.abs(moveY - downY) > touchSlop) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(e);
	}
}
