/*
 * Exam-friends circle: a paged list of posts for one subject, with a comment box under it.
 * onRefresh and onLoadMore each build a GET URL from page, page size, subject and an empty topic,
 * and pass the reply to a callback built with this activity. Tapping a name in a row puts "@name "
 * into the comment box and opens the keyboard. The send button posts the comment for a logged-in
 * user and otherwise shows a not-logged-in dialog with a cancel button.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Adapter.CommentAdapter2;
import com.talvilia.student.dadaapp.Adapter.ItemClickListener;
import com.talvilia.student.dadaapp.Gson.KYQCommentList;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.DialogFactory;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.PullRefreshRecyclerView;
import com.talvilia.student.dadaapp.View.RefreshScrollRecyclerView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 考友圈
 */
public class KYQActivity extends BaseActivity
    implements View.OnClickListener, ItemClickListener,
    PullRefreshRecyclerView.RefreshLoadMoreListener {

  /**
   * subjectKey names the intent extra read in initViews.
   */
  private String subjectKey = "KM_Type", positionKey = "Select_Position";
  private String subject = "1";
  EditText commentInput;
  private Button submitButton;
  RefreshScrollRecyclerView listView;
  CommentAdapter2 commentAdapter;
  private TitleToolBar toolbar;
  List<KYQCommentList.ResDataEntity.InfoEntity> comments = new ArrayList<>();

  private int currentPage = 1;
  int pageIncrement = 1;
  private int pageSize = 10;
  /**
   * Page size used by the first-page request; initViews copies pageSize into it, so both are 10.
   */
  int firstPageSize = 0;
  private int unusedTotal, unusedCount = 0;
  private boolean isRefreshing = true, isLoadingMore = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kyq);
    initViews();
  }

  private void initViews() {
    subject = getIntent().getStringExtra(subjectKey);
    firstPageSize = pageSize;
    toolbar = (TitleToolBar) findViewById(R.id.actionBar);
    toolbar.setTitleText("考友圈");
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new KYQExitClickListener(this));
    commentInput = (EditText) findViewById(R.id.editText_user_comment);
    submitButton = (Button) findViewById(R.id.button_user_comment);
    submitButton.setOnClickListener(this);
    // setOnItemClickListener returns a CommentAdapter2, which is what gets stored; row taps then
    // arrive at onItemClick.
    commentAdapter = new CommentAdapter2(comments).setOnItemClickListener(this);

    listView = (RefreshScrollRecyclerView) findViewById(R.id.list_kyq);
    listView.setRefreshLoadMoreListener(this).setAdapter(commentAdapter);
    listView.notifyDataChanged();
  }

  /**
   * Example: FRIENDS_LIST_URL/page/1/num/10/subject/1/topic/, where the empty topic leaves the
   * path ending in a slash.
   */
  private void loadCurrentPage() {
    //考友圈文章列表数据接口
    org.xutils.http.RequestParams requestParams =
        new org.xutils.http.RequestParams(AppUrls.FRIENDS_LIST_URL
            + "/page/"
            + currentPage
            + "/num/"
            + firstPageSize
            + "/subject/"
            + subject
            + "/topic/"
            + "");
    org.xutils.x.http()
        .get(requestParams, new CommentListLoadCallback(this));
  }

  /**
   * Asks for page currentPage + pageIncrement, which is page 2 with both at 1, using pageSize
   * rather than firstPageSize; neither counter changes here.
   */
  private void loadNextPage() {
    //考友圈文章列表数据接口
    org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(
        AppUrls.FRIENDS_LIST_URL
            + "/page/"
            + (currentPage + pageIncrement)
            + "/num/"
            + pageSize
            + "/subject/"
            + subject
            + "/topic/"
            + "");
    org.xutils.x.http()
        .get(requestParams, new CommentListMoreCallback(this));
  }

  /**
   * SHOW_FORCED keeps the keyboard up until it is closed explicitly.
   */
  private void showKeyboard(EditText commentInput) {
    InputMethodManager inputManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
  }

  /**
   * Uses the input's window token, so the input must be attached to a window.
   */
  void hideKeyboard(EditText commentInput) {
    InputMethodManager inputManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
  }

  /**
   * findViewHolderForAdapterPosition returns null for a row with no bound holder, so this expects
   * the tapped row to be laid out.
   */
  @Override public void onItemClick(int position) {
    // CommentAdapter2 reports a tap on a row's name by its position: that name view, as onClick takes it
    onClick(listView.getPullRefreshRecyclerView().getRecyclerView()
        .findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView_user_name));
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_user_comment: {
        // Login is checked here at send time; submitComment reads the user info directly.
        if (GlobalData.newInstance().isLogin()) submitComment();
        else DialogFactory.createNotLoggedInDialog(this)
            .setNegativeButton("取消", new NoOpDialogClickListener(this))
            .show();
        return;
      }
      case R.id.textView_user_name: {
        // Example: the name Lee gives "@Lee" (4 characters) in the colour zhu, then a space with a
        // black span from 4 to 5, and the cursor is placed at 5 after the space.
        String changeText = "@" + ((TextView) view).getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(changeText);
        spannableString.setSpan(
            new ForegroundColorSpan(AndroidUtils.getColor(this, R.color.zhu)), 0,
            changeText.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.append(" ");
        spannableString.setSpan(
            new ForegroundColorSpan(Color.BLACK), changeText.length(), changeText.length() + 1,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        commentInput.setText(spannableString);
        commentInput.requestFocus();
        showKeyboard(commentInput);
        commentInput.setSelection(changeText.length() + 1);
      }
      break;
    }
  }

  private void submitComment() {
    String comment = commentInput.getText().toString();
    // Only zero-length text is refused; spaces alone are sent.
    if (comment.isEmpty()) {
      ToastUtils.showToast("评论内容为空");
      return;
    } else {
      //考友圈评论接口
      org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(AppUrls.FRIENDS_ADD_URL);
      requestParams.addBodyParameter("subject", subject);
      // The user's UID fills both uid and stu_id.
      requestParams.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
      requestParams.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
      requestParams.addBodyParameter("phone_code", GlobalData.getUUID());
      requestParams.addBodyParameter("content", commentInput.getText().toString());
      // Posted as form fields; the reply goes to CommentPostCallback.
      org.xutils.x.http().post(requestParams, new CommentPostCallback(this));
    }
  }

  @Override public void onRefresh() {
    loadCurrentPage();
  }

  @Override public void onLoadMore() {
    loadNextPage();
  }
}
