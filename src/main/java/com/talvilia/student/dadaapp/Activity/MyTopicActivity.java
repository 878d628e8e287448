/*
 * Lists the student's topics in a pull-to-refresh list. The list view calls onRefresh for page
 * pageNo and onLoadMore for page pageNo + pageStep. Each call sends a GET keyed by the student id,
 * and the reply goes to a refresh or load-more callback that receives this activity. users is the
 * list handed to TopicAdapter.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.TopicAdapter;
import com.talvilia.student.dadaapp.Gson.HuatiEntity;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener{

    RefreshScrollRecyclerView listView;
    TopicAdapter adapter;
    TextView emptyView;
    List<HuatiEntity.ResDataEntity.UserEntity> users  = new ArrayList<>();
    private int pageNo = 1;
    int pageStep = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);

        initView();
    }

    private void initView() {
        TitleToolBar titleToolBar = (TitleToolBar) findViewById(R.id.actionBar);
        titleToolBar.setTitleText("我的话题");
        setSupportActionBar(titleToolBar);
        titleToolBar.setNavigationOnClickListener(new TopicBackClickListener(this));

        // A full-width white row, one text_height tall, that shows the no_more string centred.
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.text_height)));
        emptyView.setText(R.string.no_more);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundResource(R.color.White);

        adapter = new TopicAdapter(users);
        listView = (RefreshScrollRecyclerView) findViewById(R.id.list_mytopic);
        // This activity is registered as the listener, so list pulls turn into loadPage or
        // loadNextPage calls.
        listView.setAdapter(adapter).setRefreshLoadMoreListener(this);
        listView.notifyDataChanged();
    }

    private void loadPage() {
        // Example: "/stu_id/<id>/page/1/num/10". The student id comes before the paging segments
        // here.
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.TOPIC_LIST_URL + "/stu_id/"+ GlobalData.newInstance().getUserInfo().getStu_id() + "/page/" + pageNo + "/num/" + pageSize);
        org.xutils.x.http().get(request, new TopicRefreshCallback(this));
    }

    private void loadNextPage() {
        // With pageNo 1 and pageStep 1 this asks for page 2. Here the stu_id segment comes last,
        // after "/num/10".
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.TOPIC_LIST_URL + "/page/" + (pageNo + pageStep) +"/num/" +pageSize+"/stu_id/"+ GlobalData.newInstance().getUserInfo().getStu_id());
        org.xutils.x.http().get(request, new TopicLoadMoreCallback(this));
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
