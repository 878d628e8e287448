/*
 * Shows the exam rules for the licence class in "CX_Type" and the subject in "KM_Type", along with
 * the user's avatar and name when logged in. The start button opens MNKSActivity with both values,
 * but only once GlobalData reports the question bank ready, and then this screen closes.
 * onActivityResult re-enables the button when request 1000 comes back with result 1002.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.View.TitleToolBar;
import com.talvilia.student.dadaapp.View.UserInfo;

public class ExamInfoActivity extends BaseActivity implements View.OnClickListener{

    private TitleToolBar titleBar;
    private UserInfo userInfoView;
    private Button startButton;

    /**
     * Shared instance that initViews reads for the login state and the user's details.
     */
    private GlobalData globalData = GlobalData.newInstance();

    private TextView cxView;
    private TextView kmView;
    private TextView questionNumView;
    private TextView timeView;
    private TextView markPointView;
    private String kmTypeKey = "KM_Type";
    private String cxTypeKey = "CX_Type";
    /**
     * These defaults are overwritten by the intent extras in initViews. A missing CX_Type
     * makes cxType null before contains() is called. A missing KM_Type only means neither subject
     * branch matches.
     */
    private String subjectType = "1";
    private String cxType = "C1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);
        initViews();

    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        subjectType = getIntent().getStringExtra(kmTypeKey);
        cxType = getIntent().getStringExtra(cxTypeKey);

        titleBar = (TitleToolBar) findViewById(R.id.actionBar);
        titleBar.setTitleText("考试说明");
        setSupportActionBar(titleBar);
        titleBar.setNavigationOnClickListener(new ExamInfoBackClickListener(this));

        userInfoView = (UserInfo) findViewById(R.id.userInfo);

        startButton = (Button) findViewById(R.id.button_start_exam);
        startButton.setOnClickListener(this);

        cxView = (TextView) findViewById(R.id.textView_cx);
        kmView = (TextView) findViewById(R.id.textView_km);
        questionNumView = (TextView) findViewById(R.id.textView_quesition_num);
        timeView = (TextView) findViewById(R.id.textView_time);
        markPointView = (TextView) findViewById(R.id.textView_mark_point);

        // When logged out, the avatar gets an empty path and the name asks the user to log in.
        if (globalData.isLogin()) {
            userInfoView.setAvatar(globalData.getUserInfo().getStu_photo());
            userInfoView.setName(globalData.getUserInfo().getStu_name());
        } else {
            userInfoView.setAvatar("");
            userInfoView.setName("请登录");
        }

        // The first matching code wins: a value containing "C1" gets the car text, then "A1" the
        // bus text, then "B2" the truck text. A value containing none of them leaves the layout's
        // text.
        if (cxType.contains("C1")) {
            cxView.setText("全国通用 小车 C1/C2/C3/C4");
        } else if(cxType.contains("A1")) {
            cxView.setText("全国通用 客车 A1/A3/B1");
        } else if(cxType.contains("B2")) {
            cxView.setText("全国通用 货车 B2/A2");
        }

        // Subject "1" shows 100 questions, 45 minutes and 90 of 100 to pass. Subject "4" shows 50
        // questions, 30 minutes and 45 of 50 to pass. Any other value leaves these views
        // unchanged.
        if (("1").equals(subjectType)) {
            kmView.setText("科目一");
            questionNumView.setText("100题");
            timeView.setText("45分钟");
            markPointView.setText("满分100,90分及格");
        } else if("4".equals(subjectType)) {
            kmView.setText("科目四");
            questionNumView.setText("50题");
            timeView.setText("30分钟");
            markPointView.setText("满分50,45分及格");
        }
}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_start_exam:
                startExam((Button) v);
                break;
        }
    }

    private void startExam(Button v) {
        // When the question bank is not ready, it only shows a long toast. Otherwise the button is
        // disabled before launching so a second tap cannot start another exam, the same subject
        // and class are passed on, and this activity finishes right away.
        if (GlobalData.newInstance().isCanExam()) {
            startButton.setEnabled(false);
            Intent intent = createExamIntent(v);
            intent.putExtra(kmTypeKey, subjectType);
            intent.putExtra(cxTypeKey, cxType);
            startActivityForResult(intent, 1000);
            finish();
        } else {
            Toast.makeText(this, "题库正在准备中,请稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    public Intent createExamIntent(Button v) {
        // Maps the clicked button to its target screen. Any id other than the start button returns
        // null; startExam only ever passes the start button.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.button_start_exam:
                intent = new Intent(this, MNKSActivity.class);
                break;
        }
        return intent;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair turns the button back on; every other result leaves it
        // disabled.
        if (requestCode == 1000 && resultCode == 1002) {
            startButton.setEnabled(true);
        }
    }

}
