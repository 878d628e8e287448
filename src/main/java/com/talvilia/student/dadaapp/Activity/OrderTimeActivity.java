/*
 * Lists booking time slots for one day, taken from the "flag_Time" intent extra, in a
 * pull-to-refresh list. Refreshing sends a GET with the student id, day, page and page size, and
 * the reply goes to OrderClassDayCallback. Load-more sends no request and only calls the list
 * view's loadMoreData. The back key sets result 201 when the adapter reports a submission, then
 * finishes with a slide animation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.talvilia.student.dadaapp.Adapter.OrderTimeAdapter;
import com.talvilia.student.dadaapp.Gson.OrderClassDayInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约时间
 */
public class OrderTimeActivity extends BaseActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener{

    private TitleToolBar toolbar;

    RefreshScrollRecyclerView listView;
    OrderTimeAdapter adapter;
    OrderClassDayInfo dayInfo;
    /**
     * Handed to OrderTimeAdapter at construction.
     */
    List<OrderClassDayInfo.ResDataEntity> days  = new ArrayList<>();
    /**
     * The intent extra key under which the caller passes the day.
     */
    private String  timeExtraKey = "flag_Time";
    /**
     * Replaced in initView by the intent extra. If the extra is missing it becomes null, and
     * string concatenation writes "null" into the URL.
     */
    private String dayTime = "";
    int pageNo = 1;
    int pageStep = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_time);

        initView();
    }


    /* 加载页面 */
    private void initView() {
        toolbar = (TitleToolBar) findViewById(R.id.actionBar);
        toolbar.setTitleText("预约时间");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new OrderTimeBackClickListener(this));

        dayTime = getIntent().getStringExtra(timeExtraKey);

        adapter = new OrderTimeAdapter(days);
        listView = (RefreshScrollRecyclerView) findViewById(R.id.refreshScrollRecyclerView);
        listView.setRefreshLoadMoreListener(this).setAdapter(adapter);
        // Called after the listener is attached, so any refresh that notifyDataChanged starts
        // reaches this activity.
        refresh();
    }

    public void refresh() {
        listView.notifyDataChanged();
    }

    private void loadPage() {
        // Example: "/dayTime/<day>/page/1/num/10" after the student id. pageNo is not advanced
        // anywhere in this file.
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.BOOKING_DAY_URL + "/uid/"+ GlobalData.newInstance().getUserInfo().getStu_id()+"/dayTime/"+ dayTime + "/page/" + pageNo + "/num/" + pageSize);
        org.xutils.x.http().get(request, new OrderClassDayCallback(this));
    }

    private void finishLoadMore() {
        listView.loadMoreData();
    }


    @Override
    public void onRefresh() {
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // No further page is requested; the list view is just told to run its load-more handling.
        finishLoadMore();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 201 is set only when the adapter reports a submission. Otherwise no result is
            // set, so the caller receives the default cancelled result.
            if (adapter.isSubmitted()) {
                this.setResult(201);
            }

            this.finish();
            // Runs after finish so that the closing uses the slide-out animation.
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        // Keys other than back return false and are not passed to the superclass.
        return false;
    }
}
