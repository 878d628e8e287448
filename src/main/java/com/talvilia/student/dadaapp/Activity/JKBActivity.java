/*
 * Drives a five-stage payment screen: an enrolment button, then one button per subject, each paid
 * stage advancing a progress ring and the amount drawn in its middle. onCreate gathers the buttons
 * in display order into payButtons and fetches the student's current state, whose reply goes to
 * JKBStatusCallback. A subject can be paid only after the one before it, which the click handler
 * checks by whether the previous button is still enabled. paySubject sends the payment request
 * with the tapped button handed to JKBPayCallback, and markPaid disables a subject button and
 * animates its share, while the enrolment button is marked paid on the spot with no request.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.CircleBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 驾考宝
 */
@ContentView(R.layout.activity_jkb) public class JKBActivity extends ToolbarActivity {

  @ViewInject(R.id.circle) CircleBar progressCircle;
  /**
   * Index 0 is enrolment and 1 to 4 are subjects one to four; the click handler looks up indexes 1
   * to 3 to check the previous subject.
   */
  List<View> payButtons = new ArrayList<>();

  /**
   * Each stage's share of the ring's maximum step count, in payButtons order. They add up to 1.0,
   * so with a maximum of 100 the stages are worth 5, 20, 35, 20 and 20 steps.
   */
  double[] stageRatios = new double[] { 0.05, 0.2, 0.35, 0.2, 0.2 };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    progressCircle.setColor(1, 208, 205);
    payButtons.add(findViewById(R.id.bt_baoming));
    payButtons.add(findViewById(R.id.bt_kemuyi));
    payButtons.add(findViewById(R.id.bt_kemuer));
    payButtons.add(findViewById(R.id.bt_kemusan));
    payButtons.add(findViewById(R.id.bt_kemusi));
    loadJkbState();
  }

  /**
   * hideHome is ignored and the base call always gets true. mytoolbar is inflated into the
   * toolbar, so the lookups below search the toolbar itself.
   */
  @Override public void setupToolbar(Toolbar toolbar, boolean hideHome) {
    super.setupToolbar(toolbar, true);
    View v = getLayoutInflater().inflate(R.layout.mytoolbar, toolbar);
    View backButton = v.findViewById(R.id.myactionbar_home);
    backButton.setVisibility(View.VISIBLE);
    TextView timeView = ((TextView) v.findViewById(R.id.toolbar_right_tv));
    timeView.setText("驾考保说明");
    timeView.setVisibility(View.VISIBLE);
    TextView titleView = (TextView) v.findViewById(R.id.myactionbar_Title);
    titleView.setText("驾考宝");
    titleView.setVisibility(View.VISIBLE);
  }

  @Event({ R.id.bt_baoming, R.id.bt_kemuyi, R.id.bt_kemuer, R.id.bt_kemusan, R.id.bt_kemusi,
      R.id.toolbar_right_tv }) private void onPayButtonClicked(View v) {
    switch (v.getId()) {
      //驾考宝
      case R.id.bt_baoming: {
        // Enrolment is marked paid locally at once; no request is sent for it.
        animateProgress((int) (progressCircle.getMaxstepnumber() * stageRatios[0]));
        ((TextView) v).setText("已支付");
        v.setEnabled(false);
      }
      break;
      case R.id.bt_kemuyi: {
        paySubject(v, "2");
      }
      break;
      case R.id.bt_kemuer: {
        // An enabled subject-one button means that subject is still unpaid, so subject two is
        // refused.
        if (payButtons.get(1).isEnabled()) {
          ToastUtils.showToast("科目一未支付不能支付科目二");
          return;
        }
        paySubject(v, "3");
      }
      break;
      case R.id.bt_kemusan: {
        if (payButtons.get(2).isEnabled()) {
          ToastUtils.showToast("科目二未支付不能支付科目三");
          return;
        }
        paySubject(v, "4");
      }
      break;
      case R.id.bt_kemusi: {
        if (payButtons.get(3).isEnabled()) {
          ToastUtils.showToast("科目三未支付不能支付科目四");
          return;
        }
        paySubject(v, "5");
      }
      break;
      case R.id.toolbar_right_tv: {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "驾考宝说明");
        intent.putExtra("url", AppConstants.BASE_URL + "/html/jkb/index.html");
        startActivity(intent);
      }
      break;
    }
  }

  //获取驾考宝页面初始信息
  private void loadJkbState() {
    showLoading();
    org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/DrivingBao/getStuInfo");
    // The user's UID fills both stu_id and uid.
    params.addBodyParameter("stu_id",GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("phone_code",GlobalData.getUUID());
    params.addBodyParameter("uid",GlobalData.newInstance().getUserInfo().getUID());
    AppLog.log(GlobalData.newInstance().getUserInfo().getUID());
    org.xutils.x.http().get(params, new JKBStatusCallback(this));
  }

  /**
   * The ratio index follows button order, so subject one uses stageRatios[1]; any other id,
   * including the enrolment button, falls through with no change.
   */
  void markPaid(View button) {
    switch (button.getId()) {
      case R.id.bt_kemuyi:
        animateProgress((int) (progressCircle.getMaxstepnumber() * stageRatios[1]));
        ((TextView) button).setText("已支付");
        button.setEnabled(false);
        break;
      case R.id.bt_kemuer:
        animateProgress((int) (progressCircle.getMaxstepnumber() * stageRatios[2]));
        ((TextView) button).setText("已支付");
        button.setEnabled(false);
        break;
      case R.id.bt_kemusan:
        animateProgress((int) (progressCircle.getMaxstepnumber() * stageRatios[3]));
        ((TextView) button).setText("已支付");
        button.setEnabled(false);
        break;
      case R.id.bt_kemusi:
        animateProgress((int) (progressCircle.getMaxstepnumber() * stageRatios[4]));
        ((TextView) button).setText("已支付");
        button.setEnabled(false);
        break;
    }
  }

  /**
   * Animates the ring from its current sweep angle to the absolute difference between that angle
   * and the target's angle. The middle amount goes from its value rounded to two places to its
   * absolute difference from toValue. Example starting from zero with a maximum of 100 and toValue
   * 5: the ring goes from 0 to 18 degrees over 180 ms.
   */
  void animateProgress(int toValue) {
    //圆环
    ValueAnimator loadingAnimator = ValueAnimator.ofFloat(progressCircle.getmSweepAnglePer(),
        Math.abs(progressCircle.getmSweepAnglePer() - stepToAngle(toValue)));
    loadingAnimator.addUpdateListener(new JKBLeftUpdateListener(this));
    //绘制中间的文字
    BigDecimal money = new BigDecimal(progressCircle.getMoney());
    BigDecimal delta = new BigDecimal(toValue);
    ValueAnimator loadingAnimator2 = ValueAnimator.ofFloat(
        money.setScale(2, RoundingMode.HALF_UP).floatValue(),
        money.subtract(delta.setScale(2, RoundingMode.HALF_UP)).abs().floatValue());
    loadingAnimator2.addUpdateListener(new JKBRightUpdateListener(this));
    //动画时间
    float duration = 10 * Math.abs(progressCircle.getmSweepAnglePer() - stepToAngle(toValue));
    // A zero duration, as when the target angle equals the current one, is replaced by 500 ms.
    if (duration == 0) duration = 500;
    loadingAnimator.setDuration((long) duration);
    loadingAnimator2.setDuration((long) duration);

    // Both run for the same duration, so the ring and the amount finish together.
    loadingAnimator2.start();
    loadingAnimator.start();
  }

  private float stepToAngle(int step) {
    // The cast to float comes before the division so the ratio isn't cut to zero: 35 of 100 gives
    // 0.35 * 360 = 126 degrees.
    return (float) step / progressCircle.getMaxstepnumber() * 360;
  }

  /**
   * data goes out as stu_pay_bao. onPayButtonClicked passes "2" to "5" for subjects one to four.
   */
  private void paySubject(View v, String data) {
    org.xutils.http.RequestParams params =
        new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/DrivingBao/setStuPay");
    params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("phone_code", GlobalData.getUUID());
    params.addBodyParameter("stu_pay_bao", data);
    AppLog.log(data);
    // The tapped button travels with the callback.
    org.xutils.x.http()
        .get(params, new JKBPayCallback(this,v));
  }
}
