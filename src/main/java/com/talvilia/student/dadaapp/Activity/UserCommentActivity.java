/*
 * Lets a logged-in user write and submit a comment, posting it together with the subject and flag
 * values the launching intent supplied. initViews wires the toolbar back button and the comment
 * button and reads both extras. A click either submits, or for a logged-out user shows a
 * not-logged-in dialog with a cancel button.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.DialogFactory;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; their values are sent as "subject" and "topic".
     */
    private String subjectKey = "KM_Type";
    /**
     * initViews overwrites this "1" with getStringExtra, which returns null when the extra is
     * absent.
     */
    private String subject = "1";
    private String flagKey = "flag_stxh";
    private String flag;

    private EditText commentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);

        initViews();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_chevron_left);
        // Back navigation is handled by a separate listener object given this activity.
        toolbar.setNavigationOnClickListener(new UserCommentBackListener(this));
        subject = getIntent().getStringExtra(subjectKey);
        flag = getIntent().getStringExtra(flagKey);
        commentEditText = (EditText) findViewById(R.id.editText_user_comment);
        Button commentButton = (Button) findViewById(R.id.button_comment);
        commentButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_comment:
                if (GlobalData.newInstance().isLogin()) {
                    submitComment();
                } else {
                    // The dialog comes from DialogFactory; only its cancel button is added here,
                    // with its own listener.
                    DialogFactory.createNotLoggedInDialog(this)
                            .setNegativeButton("取消", new UserCommentDialogClickListener(this))
                            .show();
                }
                break;
        }
    }

    private void submitComment() {
        // Only zero-length text is rejected; whitespace-only text passes and is posted.
        if (commentEditText.getText().toString().isEmpty()) {
            ToastUtils.showToast("评论内容为空");
        } else {
            RequestParams params = new RequestParams(AppUrls.FRIENDS_ADD_URL);
            params.addBodyParameter("subject", subject);
            // The same UID is sent as both "stu_id" and "uid", alongside the device code from
            // GlobalData.
            params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            params.addBodyParameter("phone_code", GlobalData.getUUID());
            // The intent's flag_stxh value is what the server receives as "topic".
            params.addBodyParameter("topic", flag);
            params.addBodyParameter("content", commentEditText.getText().toString());
            x.http().post(params, new UserCommentSubmitCallback(this));
        }
    }
}
