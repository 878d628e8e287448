/*
 * Feedback screen: an empty comment box is refused with a toast, and any other text is posted as
 * the form field con to the feedback endpoint, whose reply goes to a FeedbackSubmitCallback built
 * with this activity.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

/**
 * Sends one free-text feedback message. The back arrow and the submit button are wired in
 * initViews.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

  private EditText commentInput;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    initViews();
  }

  private void initViews() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
    // Blank title, so no title text appears beside the back arrow set below.
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    //设置菜单栏的图标以及点击事件
    toolbar.setNavigationIcon(R.mipmap.ic_chevron_left);
    toolbar.setNavigationOnClickListener(new FeedbackBackClickListener(this));
    Button submitButton = (Button) findViewById(R.id.button_ensure);
    submitButton.setOnClickListener(this);
    commentInput = (EditText) findViewById(R.id.editText_user_comment);
  }

  /**
   * Only the submit button registers this listener, so the default branch does nothing in
   * practice.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_ensure:
        submitFeedback();
        break;
      default:
        break;
    }
  }

  private void submitFeedback() {
    String comment = commentInput.getText().toString();
    // Only a zero-length string is refused; input made of spaces alone passes and is sent.
    if (comment.isEmpty()) {
      ToastUtils.showToast("请先输入您的意见");
      return;
    } else {
      //意见反馈接口
      /**
       * con	字符串	用户反馈留言
       * */
      org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(AppUrls.FEEDBACK_ADD_URL);
      requestParams.addBodyParameter("con", commentInput.getText().toString());
      org.xutils.x.http().post(requestParams, new FeedbackSubmitCallback(this));
    }
  }
}
