/*
 * Shows a paged list of teachers for the signed-in student, fetched over HTTP with xUtils. The
 * list view's pull and load-more gestures reach onRefresh and onLoadMore, which build a path-style
 * URL and hand the response to TeacherListCallback or TeacherMoreCallback, each given this
 * activity. The adapter is built over the teachers field, so that list is what the view shows.
 * refresh() runs once from initViews and again on every resume, and only asks the list view to
 * redraw.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvilia.student.dadaapp.Adapter.SchoolTeacherAdapter;
import com.talvilia.student.dadaapp.Adapter.SpacingItemDecoration;
import com.talvilia.student.dadaapp.Gson.TeacherInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher list loaded page by page. Pull-to-refresh arrives through onRefresh and reloads the
 * first page. Scrolling to the end arrives through onLoadMore.
 */
public class SchoolTeacherActivity extends BaseActivity implements PullRefreshRecyclerView.RefreshLoadMoreListener {

    /**
     * Built in initViews over the teachers list and flagged with setFlag(true) before it is
     * attached to the list view.
     */
    SchoolTeacherAdapter adapter;
    List<TeacherInfo> teachers = new ArrayList<>();

    /**
     * Page number sent by loadFirstPage; loadNextPage asks for page + pageOffset, so with the
     * defaults a refresh requests page 1 and a load-more requests page 2. Neither request method
     * changes these fields.
     */
    int page = 1;
    int startPage = 1;
    int pageOffset = 1;
    /**
     * Sent as the num path segment: how many teachers each request asks for.
     */
    private int pageSize = 10;
    RefreshScrollRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_teacher);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }


    private void initViews() {
        TitleToolBar actionBar = (TitleToolBar)findViewById(R.id.actionBar);
        actionBar.setTitleText("驾校教练");//标题
        setSupportActionBar(actionBar);
        actionBar.setNavigationOnClickListener(new TeacherBackClickListener(this));
        adapter = new SchoolTeacherAdapter(teachers);
        adapter.setFlag(true);
        recyclerView = (RefreshScrollRecyclerView)findViewById(R.id.list_schoolteacher);
        recyclerView.getPullRefreshRecyclerView().addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.image_text)));
        // A spacer half as tall as the item spacing as header, and one as footer (a view can sit
        // in the list only once).
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.image_text)/2));
        View footer = new View(this);
        footer.setLayoutParams(view.getLayoutParams());
        // Each call returns the list view, so the setup chains; registering this activity as
        // listener is what routes pull and end-of-list gestures to onRefresh and onLoadMore.
        recyclerView.setRefreshLoadMoreListener(this).setAdapter(adapter).addHeaderView(view).addFooterView(footer);
        refresh();
    }


    public void refresh() {
        // Only notifies the list. The request itself is sent from onRefresh.
        recyclerView.notifyDataChanged();
    }

    private void loadFirstPage() {
        // Builds a URL such as TEACHER_LIST_URL/stu_id/<id>/page/1/num/10. The student id is read
        // from GlobalData's user info, so that info must be loaded before a refresh runs.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrls.TEACHER_LIST_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/page/" + page + "/num/" + pageSize);
        org.xutils.x.http().get(params, new TeacherListCallback(this));
    }

    private void loadNextPage() {
        // Same URL as the first page except for the page segment, e.g. page 1 plus offset 1 gives
        // /page/2.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppUrls.TEACHER_LIST_URL + "/stu_id/" + GlobalData.newInstance().getUserInfo().getStu_id() + "/page/" + (page + pageOffset) + "/num/" + pageSize);
        org.xutils.x.http().get(params, new TeacherMoreCallback(this));
    }


    @Override
    public void onRefresh() {
        loadFirstPage();

    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

}
