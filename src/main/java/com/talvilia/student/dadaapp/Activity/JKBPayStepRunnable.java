/*
 * JKBStatusCallback runs this on the UI thread with the order's resData. It sets the circle's
 * maximum, disables the first stu_pay_bao pay buttons, enables the rest and animates the unpaid
 * remainder. dismissLoading sits after the try block, so it runs both on success and after a
 * JSONException.
 */
package com.talvilia.student.dadaapp.Activity;

import android.widget.TextView;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

class JKBPayStepRunnable implements Runnable {
    final JKBStatusCallback parent;
    final JSONObject data;

    JKBPayStepRunnable(JKBStatusCallback mParent, JSONObject mData) {
        parent = mParent;
        data = mData;
    }

    @Override
    public void run() {
        try {
            BigDecimal bigDecimal = new BigDecimal(data.getString("ord_study_money"));
            // The amount is rounded half-up to two decimals before becoming a float. For example,
            // "1200.555" gives 1200.56.
            parent.activity.progressCircle.setMaxstepnumber(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            int progress = 0;
            // stu_pay_bao 为已支付的阶段数
            int stepNumber = Integer.parseInt(data.getString("stu_pay_bao"));
            for (int i = 0; i < stepNumber; i++) {
                parent.activity.payButtons.get(i).setEnabled(false);
                ((TextView) parent.activity.payButtons.get(i)).setText("已支付");
                // stu_pay_bao must not exceed payButtons or stageRatios in length. The int
                // compound assignment drops the fraction at each step. With a maximum of 1000 and
                // ratios of 0.25, two stages give 250, then 500, leaving 500 to animate.
                progress += parent.activity.progressCircle.getMaxstepnumber() * parent.activity.stageRatios[i];
            }
            for (int i = stepNumber; i < parent.activity.payButtons.size(); i++) {
                parent.activity.payButtons.get(i).setEnabled(true);
                ((TextView) parent.activity.payButtons.get(i)).setText("支付");
            }
            parent.activity.animateProgress((int) (parent.activity.progressCircle.getMaxstepnumber() - progress));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parent.activity.dismissLoading();
    }
}
