/*
 * Gates two simulated-training web pages behind login and enrollment checks, then opens them in
 * WebViewActivity with signed URLs. onResume requests the student's enrollment record
 * asynchronously while orderInfo is null, and onClick refuses to build a URL until orderInfo is
 * non-null. Each URL carries the user id, a seconds count from getElapsedSeconds, and a key signed
 * from both, so the count and key are computed together per click.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.SignUtil;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 模拟训练
 */
public class MNXLActivity extends BaseActivity implements View.OnClickListener {

    private TitleToolBar toolbar;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnxl);
        initViews();
    }

    @Override
    protected void onResume () {
        super.onResume();
        // 登录返回后获取报名信息
        if (orderInfo == null && GlobalData.newInstance().isLogin() && GlobalData.newInstance().isBM()) {
            loadStudentInfo();
        }
    }

    private void initViews () {
        toolbar = (TitleToolBar) findViewById(R.id.actionBar);
        toolbar.setTitleText("模拟训练系统");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new XlBackClickListener(this));
        findViewById(R.id.xueyuanxinxi).setOnClickListener(this);
        findViewById(R.id.jilichaxun).setOnClickListener(this);
    }

    /**
     * Both buttons share one gate, checked in order: not logged in opens login, not enrolled or no
     * record shows a toast, and only after all three checks pass is a URL built.
     */
    @Override
    public void onClick (View v) {
        // 如果没有登录
        if (!GlobalData.newInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        else if (!GlobalData.newInstance().isBM()) { // 没有报名
            ToastUtils.showToast("未报名");
        }
        else if (orderInfo == null) { // 没有报名信息
            ToastUtils.showToast("获取用户信息失败");
        }
        else {
            String uid = GlobalData.newInstance().getUserInfo().getUID();
            // The key is signed over the plain string concatenation of dt and uid. For example, dt
            // "300000000" and uid "42" give sign("30000000042").
            String dt = getElapsedSeconds();

            String stu_name = orderInfo.getOrd_username();
            String stu_phone = orderInfo.getOrd_tel();
            String stu_id = orderInfo.getOrd_idcard();
            String shool_name = orderInfo.getOrd_school_name();
            String url;

            Intent xlIntent = new Intent(this, WebViewActivity.class);
            switch (v.getId()) {
                case R.id.xueyuanxinxi: // 学员信息

                    // This URL embeds the student's name, phone, ID and school raw, and the whole
                    // string is passed through urlEncodeUtf8 before being handed over. The
                    // record-query URL below is passed as built.
                    url = "https://www.sim-training.example/sfqr.aspx?openid=" +
                            uid +
                            "&dt=" + dt +
                            "&key=" + SignUtil.sign(dt + uid) +
                            "&phone_code=" + GlobalData.getUUID() +
                            "&stu_name=" + stu_name +
                            "&stu_phone=" + stu_phone +
                            "&stu_ID=" + stu_id +
                            "&shool_name=" + shool_name;

                    xlIntent.putExtra("title", "学员信息");
                    xlIntent.putExtra("url", NetworkUtils.urlEncodeUtf8(url));
                    break;
                case R.id.jilichaxun: // 记录查询
                    url = "https://www.sim-training.example/cjcx.aspx?openid=" +
                            uid +
                            "&dt=" + dt +
                            "&key=" + SignUtil.sign(dt + uid) +
                            "&phone_code=" + GlobalData.getUUID();
                    xlIntent.putExtra("title", "模拟记录查询");
                    xlIntent.putExtra("url", url);
                    break;
            }
            startActivity(xlIntent);
        }
    }

    /**
     * 学员报名信息
     */
    Ord_UserInfo.ResDataEntity orderInfo = null;

    /**
     * 返回自 2015-01-01 起经过的秒数
     */
    private String getElapsedSeconds () {
        // The parser uses the default time zone, so the start point is local midnight. Integer
        // division truncates toward zero: 90,500 ms elapsed gives "90".
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date epoch = null;
        try {
            epoch = sdf.parse("2015-01-01");

        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(epoch);
        long time = calendar.getTimeInMillis();

        long currentTimeMillis = System.currentTimeMillis();
        return String.valueOf((currentTimeMillis - time) / 1000);
    }

    /**
     * 获取学生报名信息
     */
    private void loadStudentInfo () {
        // This is an asynchronous GET, and UserInfoCallback handles the response. onResume keeps
        // calling this method while orderInfo remains null.
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Order/getStuInfoByOrderNum");
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        x.http().get(params, new UserInfoCallback(this));
    }
}
