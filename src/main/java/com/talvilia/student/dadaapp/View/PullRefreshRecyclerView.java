/*
 * Builds a pull-to-refresh list in code: a SwipeRefreshLayout holds a FrameLayout in which a
 * vertical RecyclerView sits under an error/empty panel, and the show methods switch which of the
 * two is visible. Refresh and load-more reach the caller through RefreshLoadMoreListener:
 * refreshContent notifies the adapter and calls onRefresh, and triggerLoadMore calls onLoadMore
 * while load-more is enabled. The flags refreshing, loadingMore, pullLoadMoreEnabled and
 * autoLoadEnabled are package-private, so the scroll, refresh and click listener classes handed
 * this view can read them. An adapter must be set before setItemCount or refreshContent.
 */
package com.talvilia.student.dadaapp.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;

public class PullRefreshRecyclerView extends LinearLayout {
	SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private RecyclerView.OnScrollListener scrollListener;
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	private LinearLayout emptyLayout;
	private RefreshLoadMoreListener refreshLoadMoreListener;
	LinearLayoutManager layoutManager;
	boolean pullLoadMoreEnabled = true;
	boolean refreshing = false;
	boolean loadingMore = false;

	private ImageView errorImage;	//无数据/出错图标显示
	private TextView errorText;		//无数据/出错文字提示
	
	boolean autoLoadEnabled = false;
	
	/**
	 * These equal LinearLayoutManager's constants, so they are passed straight to the layout
	 * manager.
	 */
	static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
	static final int VERTICAL = LinearLayoutManager.VERTICAL;
	
	
	public PullRefreshRecyclerView(Context context){
		this(context,null);
	}
	
	public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//总容器
		LinearLayout rootLayout = new LinearLayout(context);
		//PullRefreshRecyclerView继承自LinearLayout  这里设置总窗体的大小
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		//根容器设置为match_parent,铺平开
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		//emptyLayout
		emptyLayout = createEmptyLayout(context);
		//emptyLayout这个布局铺开,目的是用于居中emptyLayout里的ImageView和TextView
		emptyLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		emptyLayout.setGravity(Gravity.CENTER);
		//emptyLayout背景色
		emptyLayout.setBackgroundColor(AndroidUtils.getColor(context, R.color.White));
		//默认不显示此emptyLayout
		emptyLayout.setVisibility(GONE);
		//SwipeRefreshLayout 下拉刷新-容器
		swipeRefreshLayout = new SwipeRefreshLayout(context);
		//设置参数为全屏
		swipeRefreshLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		swipeRefreshLayout.setId(R.id.refresh_id);
		
		//帧布局装载RecyclerView
		FrameLayout llayout = new FrameLayout(context);
		llayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		//RecyclerView
		recyclerView = new RecyclerView(context);
		recyclerView.setVerticalScrollBarEnabled(true);
		recyclerView.setHorizontalScrollBarEnabled(true);
		recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		llayout.addView(recyclerView);
		// Added after the RecyclerView, so the panel is drawn on top of the list inside the
		// FrameLayout.
		llayout.addView(emptyLayout);
		
		swipeRefreshLayout.addView(llayout);
		rootLayout.addView(swipeRefreshLayout);
		addView(rootLayout);
		
		//添加监听器
		scrollListener = new PullRefreshScrollListener(this);
		refreshListener = new PullRefreshListener(this);
		
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		
		recyclerView.setHasFixedSize(true);
		
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		
		// The scroll listener is registered once here.
		recyclerView.addOnScrollListener(scrollListener);
		
	}
	
	@Override
	public void setOrientation(int orientation) {
		// Orientation goes to the layout manager, not to this container; any value other than
		// HORIZONTAL or VERTICAL falls back to VERTICAL.
		if (orientation != VERTICAL && orientation != HORIZONTAL)
			layoutManager.setOrientation(VERTICAL);
		else
			layoutManager.setOrientation(orientation);
	}
	
	public SwipeRefreshLayout getSwipeRfl(){
		return this.swipeRefreshLayout;
	}
	
	public RecyclerView getRecyclerView(){
		return this.recyclerView;
	}
	
	@Override
	public int getOrientation() {
		return layoutManager.getOrientation();
	}
	
	/**垂直方向**/
	public void setVertical() {
		layoutManager.setOrientation(VERTICAL);
	}
	
	/**水平方向**/
	public void setHorizontal() {
		layoutManager.setOrientation(HORIZONTAL);
	}
	
	public void setPullLoadMoreEnable(boolean bool) {
		pullLoadMoreEnabled = bool;
	}
	
	public boolean getPullLoadMoreEnable() {
		return pullLoadMoreEnabled;
	}

	/**Load-more stays on only while the list holds at least the count that was asked for**/
	public void setItemCount(int count) {
		// Asking for 20 while the adapter holds 15 turns load-more off, and holding 20 or more
		// turns it on; the count is whatever the adapter reports, headers and footers included.
		pullLoadMoreEnabled = recyclerView.getAdapter().getItemCount() >= count;
	}
	
	public void setPullRefreshEnable(boolean bool) {
		swipeRefreshLayout.setEnabled(bool);
	}
	
	public boolean getPullRefreshEnable() {
		return swipeRefreshLayout.isEnabled();
	}
	
	public void setLoadMoreListener() {
		// Each call registers scrollListener again on top of the constructor's registration, and
		// RecyclerView then delivers each scroll event to it once per registration.
		recyclerView.addOnScrollListener(scrollListener);
	}
	
	public void triggerLoadMore() {
		// Does nothing when no listener is set or load-more has been turned off, for example by
		// setItemCount.
		if (refreshLoadMoreListener != null && pullLoadMoreEnabled)
			refreshLoadMoreListener.onLoadMore();
	}
	
	public void refreshContent() {
		recyclerView.setVisibility(VISIBLE);
		// The panel is an overlay in the FrameLayout, so INVISIBLE hides it as well as GONE would.
		emptyLayout.setVisibility(INVISIBLE);
		//通知Adapter内容改变
		recyclerView.getAdapter().notifyDataSetChanged();
		 // onRefresh runs after the notify, with the list already visible.
		 if (refreshLoadMoreListener != null)
				refreshLoadMoreListener.onRefresh();
	}
	
	/**通知停止下拉刷新**/
	public void stopRefreshing() {
		refreshing = false;
		swipeRefreshLayout.setRefreshing(false);
	}
	
	/**通知停止加载更多**/
	public void stopLoadingMore() {
		// Only clears the flag; unlike stopRefreshing, it changes nothing on screen.
		loadingMore = false;
	}
	
	/**用于滚动到顶部**/
	public void scrollToTop() {
		recyclerView.scrollToPosition(0);
	}
	
	/**用于滚动到指定位置**/
	public void scrollToPosition(int position) {
		recyclerView.scrollToPosition(position);
	}
	
	public void setAdapter(RecyclerView.Adapter adapter) {
		// A null adapter is ignored and the current one stays attached.
		if (adapter == null)
			return;
		else
			recyclerView.setAdapter(adapter);
	}
	
	public RecyclerView.Adapter getAdapter() {
		return recyclerView.getAdapter();
	}
	
	//----------------------------------------------EmptyView----------------------------------------------------------------
	
	/***设置emptyview的相关参数***/
	private LinearLayout createEmptyLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		// The constructor replaces these params with MATCH_PARENT ones.
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);

		//显示提示图片
		errorImage = new ImageView(context);
		// Taps on the image go to a PullRefreshClickListener that is given this view.
		errorImage.setOnClickListener(new PullRefreshClickListener(this));//设置点击事件
		// One LayoutParams object with a 16 px bottom margin is shared by the image and the text,
		// so changing it affects both.
		LayoutParams  ivLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivLayout.setMargins(0, 0, 0, 16);
		errorImage.setLayoutParams(ivLayout);
		errorImage.setImageResource(R.mipmap.wangluobugeilixiaohua);	//设置初始化提示图片
		

		//提示信息
		errorText = new TextView(context);
		errorText.setLayoutParams(ivLayout);//错误布局的相关参数
		errorText.setTextSize(16);			//字体大小
		// The starting image and text match showNetworkError, though the panel stays GONE until a
		// show method runs.
		errorText.setText("请检查网络");	//提示文字
		errorText.setTextColor(AndroidUtils.getColor(getContext(), R.color.hui2));
		linearLayout.addView(errorImage);
		linearLayout.addView(errorText);
		
		return linearLayout;
	}
	
	/**Add RecyeclerView ItemDepration**/
	public void addItemDecoration(RecyclerView.ItemDecoration dept) {
		recyclerView.addItemDecoration(dept);
	}
	
	/**Add RecyclerView ItemDecration for Index**/
	public void addItemDecoration(RecyclerView.ItemDecoration dept, int index) {
		recyclerView.addItemDecoration(dept, index);
	}
	
    /***
     * 显示网络错误Empty
     */
    public void showNetworkError() {
    	recyclerView.setVisibility(INVISIBLE);
    	errorImage.setImageResource(R.mipmap.wangluobugeilixiaohua);
    	errorText.setText("请检查网络");
    	emptyLayout.setVisibility(VISIBLE);
    	// Unlike the other show methods, this also clears the loading-more flag.
    	stopLoadingMore();
    }

    /***
     * 显示数据空Empty
     */
    public void showEmptyData() {
    	recyclerView.setVisibility(INVISIBLE);
    	errorImage.setImageResource(R.mipmap.meiyoushujuo);
    	errorText.setText("数据为空");
    	emptyLayout.setVisibility(VISIBLE);
    }

    /***
     * 显示消息
     */
    public void showMessage(String text) {
    	recyclerView.setVisibility(INVISIBLE);
    	// Reuses the empty-data image with the caller's text.
    	errorImage.setImageResource(R.mipmap.meiyoushujuo);
    	errorText.setText(text);
    	emptyLayout.setVisibility(VISIBLE);
    }
    /***
     * 显示RecyclerView，正常显示列表
     */
    public void showRecyclerView() {
    	recyclerView.setVisibility(VISIBLE);
    	emptyLayout.setVisibility(INVISIBLE);
    }
	
	/**刷新和加载更多的回调接口**/
	public static interface RefreshLoadMoreListener {
		public void onRefresh();
		
		public void onLoadMore();
	}
	
	public void setRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
		this.refreshLoadMoreListener = listener;
	}
	
	public boolean isAutoLoadEnabled() {
		return autoLoadEnabled;
	}
	
	public PullRefreshRecyclerView setAutoLoadEnabled(boolean autoLoadEnabled) {
		this.autoLoadEnabled = autoLoadEnabled;
		return this;
	}
	

}
