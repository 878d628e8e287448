/*
 * Wraps a PullRefreshRecyclerView in a FrameLayout, registers itself as its refresh/load-more
 * listener, and puts the caller's adapter inside a HeaderFooterAdapter that carries the stored
 * header and footer views. setState switches between the network-error panel (-2), the empty panel
 * (-1) and the list (0), hiding or showing headers and footers to match. Each refresh or load-more
 * starts a thread running RefreshTask, which posts a ScrollRunnable to the handler, delayed one
 * second in the error and empty states. notifyDataChanged, refreshContent and triggerLoadMore all
 * end in the inner view's refreshContent and so, while this object is the listener, in
 * refreshData.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.d.headerfooter.HeaderFooterAdapter;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**可刷新，可加载更多的RecyclerView**/
public class RefreshScrollRecyclerView extends FrameLayout implements PullRefreshRecyclerView.RefreshLoadMoreListener{
	/***要显示的RecycleView*/
	PullRefreshRecyclerView pullRefreshRecyclerView;
	/**数据装饰者**/
	HeaderFooterAdapter<RecyclerView.Adapter<RecyclerView.ViewHolder>> bookends = new HeaderFooterAdapter<>(null);
	/**
	 * Headers and footers are kept here so setAdapter can add them to a new wrapper and setState
	 * can show or hide them.
	 */
	private List<View> headerViews = new ArrayList<>();	//头部位置集合
	private List<View> footerViews = new ArrayList<>();	//低部位置集合
	/**--状态变量--**/
	private int state = 0; // -2 失败 ， -1数据为空，0正常显示
	/**
	 * Created on the constructing thread, so runnables posted from RefreshTask's background thread
	 * run on that thread's looper rather than on the background thread.
	 */
	private Handler handler = new Handler();

	public RefreshScrollRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshScrollRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshScrollRecyclerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

	/**初始化自定义的RecyclerView设置相关数据**/
	private void initView(AttributeSet attrs) {
		//实例化 PullRefreshRecyclerView
		pullRefreshRecyclerView = new PullRefreshRecyclerView(getContext(),attrs);
		pullRefreshRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pullRefreshRecyclerView.setVertical();									//设置为垂直方向
		pullRefreshRecyclerView.setPullRefreshEnable(true);						//是否开启刷新
		pullRefreshRecyclerView.setRefreshLoadMoreListener(this);				//监听器
		pullRefreshRecyclerView.setAutoLoadEnabled(false);						//是否自动加载更多
		
		pullRefreshRecyclerView.getSwipeRfl().setColorSchemeColors(AndroidUtils.getColor(getContext(), R.color.zhu),//下拉刷新转圈圈旋转颜色
				AndroidUtils.getColor(getContext(), R.color.Blue),
				AndroidUtils.getColor(getContext(), R.color.hong1),
				AndroidUtils.getColor(getContext(), R.color.huang1));
		this.addView(pullRefreshRecyclerView);//将自定义的PullRefreshRecyclerView添加至当前自定义的RefreshScrollRecyclerView里
	}
	
	/**设置状态**/
	public void setState(int state) {
		// State is stored before any task starts, so RefreshTask reads the new value when choosing
		// its delay; values other than -2, -1 and 0 are only stored.
		this.state = state;
		if (state == -2) {
			for(View headerView:headerViews){
				headerView.setVisibility(View.GONE);
			}
			for(View footerView:footerViews){
				footerView.setVisibility(View.GONE);
			}
			// In the error state both tasks still start, each posting after the one-second delay.
			refreshData();
			loadMoreData();
			pullRefreshRecyclerView.showNetworkError();
		} else if (state == -1) {
			for(View headerView:headerViews){
				headerView.setVisibility(View.GONE);
			}
			for(View footerView:footerViews){
				footerView.setVisibility(View.GONE);
			}
			// The empty state starts no tasks.
			pullRefreshRecyclerView.showEmptyData();
		} else if(state == 0) {
			for(View headerView:headerViews){
				headerView.setVisibility(View.VISIBLE);
			}
			for(View footerView:footerViews){
				footerView.setVisibility(View.VISIBLE);
			}
			refreshData();
			loadMoreData();
			pullRefreshRecyclerView.showRecyclerView();
		}
	}
	
	public void notifyDataChanged() {
		pullRefreshRecyclerView.refreshContent();	//刷新RecyclerView数据
	}

	public void stopRefreshing() {
		pullRefreshRecyclerView.stopRefreshing();
	}

	public void stopLoadingMore() {
		pullRefreshRecyclerView.stopLoadingMore();
	}

	public void refreshContent() {
		pullRefreshRecyclerView.refreshContent();
	}

	/**Reloads the list through the listener's refresh, as a pull-down does**/
	public void triggerLoadMore() {
		pullRefreshRecyclerView.refreshContent();
	}
	
	public RefreshScrollRecyclerView setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		// A new wrapper is built on each call and the stored headers and footers are added to it
		// in their original order, so views added earlier survive an adapter swap.
		bookends = new HeaderFooterAdapter<>(adapter);
		for(View headerView:headerViews){
			bookends.addHeader(headerView);
		}
		for(View footerView:footerViews){
			bookends.addFooter(footerView);
		}
		pullRefreshRecyclerView.setAdapter(bookends);	
		return this;
	}
	
	public RefreshScrollRecyclerView addHeaderView(View headerView){
		// bookends starts out wrapping a null adapter. Headers added before setAdapter are
		// therefore stored and carried over to it.
		if(bookends != null){
			headerViews.add(headerView);
			bookends.addHeader(headerView);
		}else {
			com.logging.util.AppLog.e("Bookends为空,请先设置Adapter");
		}
		// Setting the wrapper again after each add makes the RecyclerView show the new header;
		// before setAdapter, this attaches a wrapper around a null adapter.
		pullRefreshRecyclerView.setAdapter(bookends);	
		return this;
	}
	
	public RefreshScrollRecyclerView addFooterView(View footerView){
		if(bookends != null){
			footerViews.add(footerView);
			bookends.addFooter(footerView);
		}else {
			com.logging.util.AppLog.e("Bookends为空,请先设置Adapter");
		}
		pullRefreshRecyclerView.setAdapter(bookends);	
		return this;
	}
	
	/**清空footerViews**/
	public void clearFooterViews(){
		// Emptying the list means a later setAdapter will not add the old footers again.
		footerViews.clear();
		// Footers already in the current wrapper stay there but are hidden.
		bookends.setFootersVisible(false);
	}
	
	public RefreshScrollRecyclerView setHeaderEnabled(boolean headerEnabled){
		bookends.setHeadersVisible(headerEnabled);
		return this;
	}
	
	public RefreshScrollRecyclerView setFooterEnabled(boolean footerEnabled){
		bookends.setFootersVisible(footerEnabled);
		return this;
	}
	
	public RefreshScrollRecyclerView setRefreshColors(int...ints){
		pullRefreshRecyclerView.getSwipeRfl().setColorSchemeColors(ints);
		return this;
	}
	
	public RefreshScrollRecyclerView addItemDecoration(RecyclerView.ItemDecoration decoration){
		pullRefreshRecyclerView.addItemDecoration(decoration);
		return this;
	}
	
	public RefreshScrollRecyclerView addItemDecoration(RecyclerView.ItemDecoration decoration ,int index){
		pullRefreshRecyclerView.addItemDecoration(decoration,index);
		return this;
	}
	
	public RefreshScrollRecyclerView setRefreshLoadMoreListener(PullRefreshRecyclerView.RefreshLoadMoreListener loadMoreListener){
		// Once the listener is replaced, the inner view no longer calls this class's onRefresh and
		// onLoadMore.
		pullRefreshRecyclerView.setRefreshLoadMoreListener(loadMoreListener);
		return this;
	}
	
	public HeaderFooterAdapter getBookends(){
		return bookends;
	}
	
	public List<View> getmHeaderViewList(){
		return headerViews;
	}
	
	public List<View> getmFooterViewList(){
		return footerViews;
	}
	
	public PullRefreshRecyclerView getPullRefreshRecyclerView(){
		return pullRefreshRecyclerView;
	}
	
	
	//---------------------------------------------------------------------------------------------------------------------------------------//
	@Override
	public void onRefresh() {
		// Reached through the inner view's refreshContent, so each notifyDataChanged also starts a
		// refresh task.
		refreshData();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	/**刷新数据**/
	public void refreshData() {
		new Thread(new RefreshTask(true)).start();
	}
	
	/**加载数据**/
	public void loadMoreData(){
		new Thread(new RefreshTask(false)).start();
	}
	
	class RefreshTask implements Runnable{
		boolean refresh;
		final RefreshScrollRecyclerView owner = RefreshScrollRecyclerView.this;
		
		public RefreshTask(boolean refresh) {
			this.refresh = refresh;
		}
		@Override
		public void run() {
			int delayMills = 0;
			// After setState(-1) a refresh posts its ScrollRunnable after 1000 ms, while in state
			// 0 it is posted at once.
			if (state == -1 || state == -2) {
				delayMills = 1000;
			}
			handler.postDelayed(new ScrollRunnable(this),delayMills);
		}
	}

}
