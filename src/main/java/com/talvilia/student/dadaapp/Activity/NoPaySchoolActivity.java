/*
 * Lists the driving schools the student has not yet paid for, in a pull-to-refresh list. onRefresh
 * requests page pageNo and onLoadMore requests page pageNo + pageStep from the unpaid-order URL,
 * keyed by the student id. Replies go to callback classes that receive this activity; schools is
 * the list handed to the adapter.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;

import com.talvilia.student.dadaapp.Adapter.DrivingListAdapter2;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 未付款驾校
 */
public class NoPaySchoolActivity extends BaseActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener {

    private TitleToolBar toolbar;

    RefreshScrollRecyclerView listView;
    DrivingListAdapter2 adapter;
    /**
     * Handed to DrivingListAdapter2 at construction.
     */
    List<DrivingList.ResDataEntity> schools = new ArrayList<>();

    private int pageNo = 1;
    private int pageSize = 10;
    int pageStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pay_school);

        initView();
    }

    private void initView() {
        toolbar = (TitleToolBar) findViewById(R.id.actionBar);
        toolbar.setTitleText("未付款驾校");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NoPaySchoolBackClickListener(this));

        adapter = new DrivingListAdapter2(schools);
        listView = (RefreshScrollRecyclerView) findViewById(R.id.list_nopayschool);
        // The listener is attached before the adapter here; both setters return the list view, so
        // they can be chained.
        listView.setRefreshLoadMoreListener(this).setAdapter(adapter);
        listView.notifyDataChanged();
    }

    private void loadPage() {
        // Example: "/uid/<id>/page/1/num/10".
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.UNPAID_ORDER_URL + "/uid/"+ GlobalData.newInstance().getUserInfo().getStu_id() + "/page/" + pageNo + "/num/" + pageSize);
        org.xutils.x.http().get(request, new NoPaySchoolRefreshCallback(this));
    }

    private void loadNextPage() {
        // With pageNo 1 and pageStep 1 this asks for page 2, and pageNo itself is not changed
        // here.
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.UNPAID_ORDER_URL + "/uid/"+ GlobalData.newInstance().getUserInfo().getStu_id() + "/page/" + (pageNo + pageStep) + "/num/" + pageSize);
        org.xutils.x.http().get(request, new NoPaySchoolLoadMoreCallback(this));
    }


    @Override
    public void onRefresh() {
        loadPage();
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}
