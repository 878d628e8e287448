/*
 * Handles the reply to a verification-code request in UserInfoActivity. The body is logged first.
 * With resCode 1, resData.rst is stored in activity.nc and a 30-to-0 ValueAnimator drives
 * VerificationCountdownListener on the dialog's bt_verification button. The server's resMsg is
 * toasted whatever the code. Every callback path calls dismissLoading, so the loading dialog never
 * stays up.
 */
package com.talvilia.student.dadaapp.Activity;

import android.animation.ValueAnimator;
import android.widget.Toast;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class UserVerificationCallback implements Callback.CommonCallback<String> {
    final UserInfoActivity activity;

    UserVerificationCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        com.logging.util.AppLog.e(result);
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("resCode") == 1) {
                JSONObject codObj = obj.getJSONObject("resData");
                // getString throws if rst is missing, in which case nc keeps its earlier value and
                // no countdown starts.
                activity.nc = codObj.getString("rst");

                // 30 second countdown before a new code can be requested
                ValueAnimator valueAnimator = ValueAnimator.ofInt(30,0);
                valueAnimator.addUpdateListener(new VerificationCountdownListener(this));
                // The animator counts 30 down to 0 over 30000 ms, which averages one second per
                // step.
                valueAnimator.setDuration(30000);
                valueAnimator.start();
            }
            ToastUtils.showToast(obj.getString("resMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.dismissLoading();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        // After a network error the button is enabled again, so a new code can be requested at
        // once.
        activity.dialog.findViewById(R.id.bt_verification).setEnabled(true);
        activity.dismissLoading();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.dismissLoading();
        // A cancelled request makes the button clickable again, as the error path does for
        // enabled.
        activity.dialog.findViewById(R.id.bt_verification).setClickable(true);
    }

    @Override
    public void onFinished() {
        activity.dismissLoading();
    }
}
