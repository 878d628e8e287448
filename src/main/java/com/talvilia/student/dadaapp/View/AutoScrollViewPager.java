/*
 * Extends ViewPager into a banner that advances pages on a timer and still accepts swipes. A
 * ScrollHandler message with what 0 drives the loop. Each message switches the swapped-in
 * DurationScaleScroller to the auto-scroll factor, moves one page with scrollToNext, restores the
 * swipe factor and queues the next message after interval plus the scroll duration.
 * dispatchTouchEvent pauses the loop while a finger is down and resumes it on release. Depending
 * on slideBorderMode, it also either hands edge drags to the parent or jumps to the opposite end.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * ViewPager实现的轮播图广告自定义视图；
 * 既支持自动轮播页面也支持手势滑动切换页面
 */
public class AutoScrollViewPager extends ViewPager {
	public static final int DIRECTION_LEFT=0;
	public static final int DIRECTION_RIGHT=1;
	/**
	 * 默认停留间隔时间 == 1500毫秒
	 */
	public static final int DEFAULT_INTERVAL = 1500;

	/**
	 * 滑动到边界时不做特殊处理
	 */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/**
	 * 广告轮播模式为: 页面切换至第0页面或者最终页面
	 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 1;
	/**
	 * 用户滑动至最左侧或者最右侧再滑动时，滑动事件交给父级View处理
	 */
	public static final int SLIDE_BORDER_MODE_SLIDE = 2;

	/**
	 * 默认边界处理模式为SLIDE_BORDER_MODE_NONE
	 */
	public static final int SLIDE_BORDER_MODE_DEFAULT = SLIDE_BORDER_MODE_NONE;

	/**
	 * 自动轮播任务
	 */

	private Handler handler;

	/**
	 * 自动轮播间隔时间
	 */
	private long interval = DEFAULT_INTERVAL;
	/**
	 * 自动轮播方向：DIRECTION_RIGHT=》右滑，DIRECTION_LEFT=》左滑
	 */
	private int direction = DIRECTION_RIGHT;
	/**
	 * 是否循环轮播
	 */
	private boolean cycle = true;
	/**
	 * 手势滑动，自动轮播停止开关
	 */
	private boolean stopScrollWhenTouch = true;
	/**
	 * 滑动到边界的处理模式，默认是SLIDE_BORDER_MODE_NONE
	 */
	private int slideBorderMode = SLIDE_BORDER_MODE_DEFAULT;
	/**
	 * 在边界切换页面时是否使用滑动动画
	 */
	private boolean borderAnimation = true;
	/**
	 * 轮播页面滚动持续时间与当前设置时长的比例，默认是1
	 */
	private double autoScrollDurationFactor = 1.0;
	/**
	 * 用户手势滑动轮播页面时，页面滚动时长与当前设置的比例，默认是1
	 */
	private double swipeScrollDurationFactor = 1.0;
	/**
	 * 自动轮播是否在执行
	 */
	private boolean autoScrolling = false;
	/**
	 * 用户触摸轮播视图后的释放，判断是否需要继续轮播
	 */
	private boolean resumeAfterTouch = false;

	/**
	 * touchX is the x of the current touch event and downX the x at ACTION_DOWN; comparing them
	 * shows which way the finger has moved during border handling.
	 */
	private float touchX = 0.0F;
	private float downX = 0.0F;

	private DurationScaleScroller scroller = null;

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * 初始化轮播视图
	 */
	private void init() {
		this.handler = new ScrollHandler(this);
		replaceScroller();
	}

	/**
	 * 开始自动播放
	 */
	public void startAutoScroll() {
		this.autoScrolling = true;
		// For example, interval 1500, getDuration() 400, autoScrollDurationFactor 2 and
		// swipeScrollDurationFactor 1 give 1500 + 400 / 2 * 1 = 1700 ms before the first page
		// change.
		sendScrollMessage((long) (interval + (scroller.getDuration() / autoScrollDurationFactor) * swipeScrollDurationFactor));
	}
	/**
	 * 延迟多少毫秒后，开始自动轮播
	 * @param delayMillis
	 */
	public void startAutoScrollAfter(int delayMillis) {
		this.autoScrolling = true;
		sendScrollMessage(delayMillis);
	}
	/**
	 * 停止自动轮播
	 */
	public void stopAutoScroll() {
		this.autoScrolling = false;
		handler.removeMessages(0);
	}
	/**
	 * 设置用户手势滑动页面时滚动时长系数
	 * @param factor
	 */
	public void setSwipeScrollDurationFactor(double factor) {
		this.swipeScrollDurationFactor = factor;
	}

	public void setAutoScrollDurationFactor(double factor) {
		this.autoScrollDurationFactor = factor;
	}

	private void sendScrollMessage(long delay) {
		// Removing pending messages first keeps at most one tick queued, so repeated starts do not
		// make pages advance faster.
		this.handler.removeMessages(0);
		this.handler.sendEmptyMessageDelayed(0, delay);
	}

	/**
	 * 使用DurationScaleScroller替换原有的ViewPager中的Scroller控件，以实现控制滑动时长的功能
	 */
	private void replaceScroller() {
		// Reaches ViewPager's private mScroller and static sInterpolator by reflection and
		// installs a DurationScaleScroller that uses the same interpolator. If either field cannot
		// be reached, the exception is only printed and the stock scroller stays in place.
		Class<?> viewpager = ViewPager.class;
		try {
			Field scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = viewpager.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			this.scroller = new DurationScaleScroller(getContext(),
					(Interpolator) interpolator.get(null));
			scroller.set(this, this.scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算下一页
	 */
	public void scrollToNext() {
		int i=1;
		PagerAdapter pagerAdapter = getAdapter();
		int j = getCurrentItem();
		if (pagerAdapter != null) {
			i = pagerAdapter.getCount();
			if (i > 1) {
				if(direction==DIRECTION_LEFT){
					j--;
				}else {
					j++;
				}
				// Past either end the pager wraps only when cycle is set, using borderAnimation.
				// For example, with 3 pages, moving right from page 2 gives j 3, so page 0 is
				// shown. Without cycle nothing moves, but the handler still reschedules.
				if(j<0){
					if(cycle){
						setCurrentItem(i-1,borderAnimation);
					}
				}else if(j==i){
					if(cycle){
						setCurrentItem(0,borderAnimation);
					}
				}else{
					setCurrentItem(j,true);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int i;
		i = MotionEventCompat.getActionMasked(ev);

		if (stopScrollWhenTouch) {
			// Action 0 is ACTION_DOWN, which stops auto-scroll and records that it must resume.
			// The matching ACTION_UP restarts it with the full startAutoScroll delay.
			if ((i == 0) && (this.autoScrolling)) {
				this.resumeAfterTouch = true;
				stopAutoScroll();
			} else if ((ev.getAction() == MotionEvent.ACTION_UP) && (this.resumeAfterTouch)) {
				this.resumeAfterTouch = false;
				startAutoScroll();
			}
		}

		if (this.slideBorderMode == 2 || this.slideBorderMode == 1) {
			this.touchX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				this.downX = this.touchX;
			}
			int curItem = getCurrentItem();
			int pageCount = getAdapter() == null ? 0 : getAdapter().getCount();
			// The else branch runs on the first page when the finger has not moved left (downX <=
			// touchX), or on the last page when it has not moved right. On ACTION_DOWN itself
			// downX equals touchX, so a touch on either end page enters it at once.
			if (((curItem != 0) || (this.downX > this.touchX))
					&& ((curItem != pageCount - 1) || (this.downX < this.touchX))) {

			} else {//滑动到第一页或最后一页
				if (this.slideBorderMode == 2) {
					// Mode 2 (SLIDE_BORDER_MODE_SLIDE) lets the parent intercept the drag.
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {//切换到另一端的页面
					if (pageCount > 1) {
						// Mode 1 jumps to the mirrored page: page 0 of 5 goes to 4, and page 4
						// goes to 0.
						setCurrentItem(pageCount - curItem - 1,
								this.borderAnimation);
					}
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return super.dispatchTouchEvent(ev);
			}
		}

		// Away from the borders the parent is barred from intercepting, so an enclosing scrolling
		// container cannot take over a horizontal swipe.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep the pager alive.
	 * Once the pager is collected, a tick returns without rescheduling, which ends the loop.
	 */
	private static class ScrollHandler extends Handler {
		private final WeakReference<AutoScrollViewPager> pagerRef;

		public ScrollHandler(AutoScrollViewPager pager) {
			this.pagerRef = new WeakReference<>(pager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			case 0: {
				AutoScrollViewPager pager = this.pagerRef.get();
				if (pager == null) {
					return;
				} else {
					pager.scroller
							.setScaleFactor(pager.autoScrollDurationFactor);
					pager.scrollToNext();
					pager.scroller
							.setScaleFactor(pager.swipeScrollDurationFactor);
					pager
							.sendScrollMessage(pager.interval + pager.scroller
									.getDuration());
				}
				break;
			}
			}
		}

	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public int getDirection() {
		// Any value other than DIRECTION_LEFT reads as DIRECTION_RIGHT, matching scrollToNext,
		// which moves forward for every non-left value.
		return (direction == DIRECTION_LEFT ? DIRECTION_LEFT : DIRECTION_RIGHT);
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public boolean isStopScrollWhenTouch() {
		return stopScrollWhenTouch;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public int getSlideBorderMode() {
		return slideBorderMode;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public boolean isBorderAnimation() {
		return borderAnimation;
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}
}
