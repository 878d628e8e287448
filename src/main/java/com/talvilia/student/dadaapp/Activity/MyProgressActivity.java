/*
 * Shows the student's school info and study progress in a header above a pull-to-refresh list of
 * bookings for one of two subjects, chosen with two tab buttons. The list view reports
 * pull-to-refresh to onRefresh and reaching the end to onLoadMore. Until a tab is tapped,
 * onRefresh fetches order info; after that it fetches booking page pageNo for subjectType.
 * onLoadMore fetches page pageNo + pageStep. Each request is a GET built from the student id, and
 * its reply goes to a callback class that receives this activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Adapter.OrderClassAdapter;
import com.talvilia.student.dadaapp.Gson.UserBookingList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.SchoolInfoView;
import com.talvilia.student.dadaapp.View.StudyProgressView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

public class MyProgressActivity extends BaseActivity implements View.OnClickListener,PullRefreshRecyclerView.RefreshLoadMoreListener{

    private TitleToolBar toolbar;

    /* 我的学校 */
    SchoolInfoView schoolInfoView;
    /* 学习进度 */
    StudyProgressView studyProgressView;

    private Button firstTabButton;
    private Button secondTabButton;

    /* 我的预约 */
    RefreshScrollRecyclerView refreshRecycler;
    OrderClassAdapter progressAdapter;

    /**
     * topics is the list given to the adapter when it is constructed.
     */
    List<UserBookingList.ResDataEntity.TopicsEntity> topics  = new ArrayList<>(), moreTopics = new ArrayList<>();

    /**
     * Sent as the subject path segment: 2 is set by the first tab and 3 by the second.
     */
    int subjectType = 2;
    int pageNo = 1;
    /**
     * With pageNo 1 and pageStep 1, a load-more request asks for page 2. Nothing in this file
     * changes pageNo.
     */
    int pageStep = 1;
    private int pageSize = 10;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myprogress);

        toolbar = (TitleToolBar) findViewById(R.id.actionBar);
        toolbar.setTitleText("我的进度");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ProgressBackClickListener(this));

        // Inflated with no parent, so the next line supplies layout params that a parent would
        // otherwise provide.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_myschoolheader, null, false);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        schoolInfoView = (SchoolInfoView) headerView.findViewById(R.id.schoolInfo);
        studyProgressView = (StudyProgressView) headerView.findViewById(R.id.view_xxjd);

        // The shared header layout has a divider and a comment button; both are hidden on this
        // screen.
        headerView.findViewById(R.id.textView_fengexian).setVisibility(View.GONE);
        headerView.findViewById(R.id.button_comment).setVisibility(View.GONE);

        firstTabButton = (Button) headerView.findViewById(R.id.button_1);
        secondTabButton = (Button) headerView.findViewById(R.id.button_2);

        schoolInfoView.setNextVisible(false);
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);

        progressAdapter = new OrderClassAdapter(topics);
        refreshRecycler = (RefreshScrollRecyclerView) findViewById(R.id.list_info);
        // The header is added to the list, so the school, progress and tab views scroll with the
        // bookings.
        refreshRecycler.setAdapter(progressAdapter).addHeaderView(headerView).setRefreshLoadMoreListener(this);
        refreshRecycler.notifyDataChanged();
    }

    /* 我的进度 */
    private void loadInfo() {
        // Example: ".../uid/<stu_id>" with the student id appended to the order-info URL.
        org.xutils.http.RequestParams request=new org.xutils.http.RequestParams(AppUrls.USER_ORDER_INFO_URL + "/uid/"+ GlobalData.newInstance().getUserInfo().getStu_id());
        org.xutils.x.http().get(request, new ProgressOrderCallback(this));
    }

    /* 我的预约列表 */
    final void loadPage() {
        // Example with the second tab selected: "/subject/3/page/1/num/10" after the student id.
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(AppUrls.USER_BOOKING_URL + "/uid/"+ GlobalData.newInstance().getUserInfo().getStu_id()+"/subject/"+subjectType +"/page/"+ pageNo + "/num/" + pageSize);
        org.xutils.x.http().get(request, new ProgressBookingRefreshCallback(this));
    }

    private void loadNextPage() {
        // Asks for the following page without changing pageNo here.
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(AppUrls.USER_BOOKING_URL + "/uid/"+GlobalData.newInstance().getUserInfo().getStu_id()+"/subject/"+subjectType +"/page/"+ (pageNo + pageStep) + "/num/" + pageSize);
        org.xutils.x.http().get(request, new ProgressBookingLoadMoreCallback(this));
    }

    /**
     * Stays false until a tab is tapped; while false, onRefresh loads the order info instead
     * of a booking page.
     */
    boolean tabChanged;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tab takes the selected style, the second takes the unselected style, and
            // the subject becomes 2.
            case R.id.button_1:
                secondTabButton.setTextColor(AndroidUtils.getColor(this,R.color.zhu));
                secondTabButton.setBackgroundResource(R.drawable.back_button_fk_no_select);

                firstTabButton.setTextColor(AndroidUtils.getColor(this,R.color.White));
                firstTabButton.setBackgroundResource(R.drawable.back_button_fk_select);

                // tabChanged is set before notifyDataChanged, so the next onRefresh call
                // loads bookings for the new subject.
                subjectType = 2;
                tabChanged = true;
                refreshRecycler.notifyDataChanged();
                break;

            // Mirrors the first tab: this tab takes the selected style and the subject becomes 3.
            case R.id.button_2:
                firstTabButton.setTextColor(AndroidUtils.getColor(this,R.color.zhu));
                firstTabButton.setBackgroundResource(R.drawable.back_button_fk_no_select);

                secondTabButton.setTextColor( AndroidUtils.getColor(this,R.color.White));
                secondTabButton.setBackgroundResource(R.drawable.back_button_fk_select);

                subjectType = 3;
                tabChanged = true;
                refreshRecycler.notifyDataChanged();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // In this file tabChanged is only ever set to true, so once a tab is tapped, refreshes
        // always load bookings instead of order info.
        if (tabChanged) {
            loadPage();
        }else {
            loadInfo();
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the subject of the currently selected tab.
        loadNextPage();
    }
}
