/*
 * Shows a three-step application progress at its first step and sends the user on to choosing a
 * driving school. The select button needs a login and an "areaid" extra from the launching intent.
 * With both present, it opens SelectDrivingActivity with that area id and the "isdakan" flag set
 * to true.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.MyScheduleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_da_da_loan)
public class DaDaLoanActivity extends ToolbarActivity {
    private List<String> steps;
    @ViewInject(R.id.myschedule)
    private MyScheduleView scheduleView;
    @ViewInject(R.id.html)
    TextView htmlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("示例贷款");
        steps = new ArrayList<>();
        steps.add("提交资料");
        steps.add("审核中");
        steps.add("审核通过");
        scheduleView.setTexts(steps);
        // Index 0 marks the first label, "提交资料", as the current step.
        scheduleView.setCurrentStep(0);
    }

    @Event(R.id.select_driving_button)
    private void onSelectSchoolClicked(View v) {
        switch (v.getId()) {
            case R.id.select_driving_button:
                    // Without a login it only opens LoginActivity and the selection is not resumed
                    // afterwards, so the button must be tapped again after logging in.
                    if (!GlobalData.newInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // The area id is passed through unchanged from the intent that opened this
                        // screen; without it the user is only told to pick a city on the home
                        // page.
                        if(getIntent().getStringExtra("areaid")==null)
                        {
                            ToastUtils.showToast("请在首页选择城市");
                        }
                        else {
                            Intent intent = new Intent(this, SelectDrivingActivity.class);
                            intent.putExtra("isdakan", true);
                            intent.putExtra("areaid", getIntent().getStringExtra("areaid"));
                            startActivity(intent);
                        }
                    }
                break;
            default:
                break;
        }

    }


    private void loadLoanInfo() {
        // Requests the endpoint with GET and hands the reply to LoanInfoHandler, which is given
        // this activity.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(
                AppConstants.BASE_URL + "/Api/Exam/getVideoList/subject/2");
        org.xutils.x.http().get(params, new LoanInfoHandler(this));
    }

}
