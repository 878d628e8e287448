/*
 * Shows a paged list of the student's past exam records for one subject and car type. initViews
 * takes the subject from the launching intent and the car type from stored preferences, puts the
 * car type into an inflated header, adds a blank spacer footer, and hands the adapter over
 * resultList to the refreshable list, which then calls onRefresh and onLoadMore. Both build a GET
 * URL whose path carries page, page size, student id, subject and car type, and pass the reply to
 * a callback object built with this activity. The next-page request reads currentPage plus
 * pageIncrement without changing either.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.ExamResultAdapter;
import com.talvilia.student.dadaapp.Gson.ExamResult;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.PrefsUtils;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

public class ExamResultHistoryActivity extends BaseActivity
    implements PullRefreshRecyclerView.RefreshLoadMoreListener {

  private GlobalData globalData = GlobalData.newInstance();
  /**
   * Default only; initViews replaces it with the value from PrefsUtils.getCxInfo before any
   * request is built.
   */
  private String carType = "C1";
  private String subjectKey = "KM_Type";
  private String subject = "1";
  /**
   * Pages count from 1; the next-page request asks for currentPage + pageIncrement, so with both
   * at 1 it asks for page 2.
   */
  int currentPage = 1;
  int pageIncrement = 1;
  private int pageSize = 10;

  /**
   * Same list instance the adapter is built over in initViews.
   */
  List<ExamResult.ResDataEntity> resultList = new ArrayList<>();
  RefreshScrollRecyclerView listView;
  ExamResultAdapter adapter;
  private TitleToolBar toolbar;
  private TextView driveNameView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exam_result_history);
    initViews();
  }

  @SuppressLint("InflateParams") private void initViews() {
    subject = getIntent().getStringExtra(subjectKey);
    carType = PrefsUtils.getCxInfo(this);
    toolbar = (TitleToolBar) findViewById(R.id.actionBar);
    toolbar.setTitleText("考试记录");
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new ExamResultBackClickListener(this));
    // Inflated with a null parent, so the header keeps no layout params of its own; full width and
    // wrapped height are set by hand just below.
    View headerView = LayoutInflater.from(this).inflate(R.layout.header_ksjl_cx, null, false);
    headerView.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    driveNameView = (TextView) headerView.findViewById(R.id.textView_cx);
    driveNameView.setText(carType);
    // Empty view whose height is half the image_text dimension, so a 20px dimension gives a 10px
    // gap under the last row.
    View footerView = new View(this);
    footerView.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            getResources().getDimensionPixelOffset(R.dimen.image_text) / 2));
    adapter = new ExamResultAdapter(resultList);

    listView = (RefreshScrollRecyclerView) findViewById(R.id.list_exam_result);
    listView.setRefreshLoadMoreListener(this)
        .setAdapter(adapter)
        .addHeaderView(headerView)
        .addFooterView(footerView);
    listView.notifyDataChanged();
  }

  /**
   * Starts the first page load.
   */
  @Override public void onRefresh() {
    loadCurrentPage();
  }

  //考试记录接口，加载当前页
  private void loadCurrentPage() {
    // A logged-out user sends an empty id, leaving the path as .../stu_id//subject/...
    String stu_id = globalData.isLogin() ? globalData.getUserInfo().getStu_id() : "";
    // Example with the defaults and a student id of 42:
    // EXAM_RECORD_LIST_URL/page/1/num/10/stu_id/42/subject/1/driv_name/C1.
    org.xutils.http.RequestParams requestParams =
        new org.xutils.http.RequestParams(AppUrls.EXAM_RECORD_LIST_URL + "/page/" + currentPage +
            "/num/"
            + pageSize + "/stu_id/" + stu_id + "/subject/" + subject + "/driv_name/" + carType);
    org.xutils.x.http()
        .get(requestParams, new ExamResultLoadCallback(this));
  }

  @Override public void onLoadMore() {
    loadNextPage();
  }

  //考试记录接口，加载下一页
  private void loadNextPage() {
    String stu_id = globalData.isLogin() ? globalData.getUserInfo().getStu_id() : "";
    org.xutils.http.RequestParams requestParams =
        new org.xutils.http.RequestParams(AppUrls.EXAM_RECORD_LIST_URL + "/page/" + (currentPage + pageIncrement) +
            "/num/"
            + pageSize + "/stu_id/" + stu_id + "/subject/" + subject + "/driv_name/" + carType);
    org.xutils.x.http()
        .get(requestParams, new ExamResultMoreCallback(this));
  }
}
