package com.talvilia.student.dadaapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvilia.student.dadaapp.Activity.ConfirmInfoActivity;
import com.talvilia.student.dadaapp.Activity.ConfirmPaymentActivity;
import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Activity.SelectDrivingActivity;
import com.talvilia.student.dadaapp.Gson.DrivingList;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared journey: the seeded user signs in (SignIn), opens 东风驾校 from the school list of 郑州,
 * enrols in its shown class (立即报名, ConfirmInfoActivity) and pays with Alipay, whose billing
 * stand-in this journey sets to pay; it returns once the app has the user enrolled
 * (GlobalData.isBM(), from the user record MyService fetches again after the payment). Call
 * Host.backend() first.
 */
public final class Enrolment {
    private Enrolment() {
    }

    public static void enrolAndPay() throws Exception {
        SignIn.seededUser();
        SelectDrivingActivity list = Robolectric.buildActivity(SelectDrivingActivity.class,
                new Intent().putExtra("areaid", "410100")).setup().get();
        // the cheapest first (价格): 东风驾校 tops the list on any screen size
        Thread.sleep(310); // xUtils drops a tap within 300 ms of the last one
        list.findViewById(R.id.fl_px_jg).performClick();
        Host.until(() -> school(list.getWindow().getDecorView(), "1") != null);
        school(list.getWindow().getDecorView(), "1").performClick();
        DrivingDetailsActivity details = open(list, DrivingDetailsActivity.class);
        Host.until(() -> "C1".contentEquals(((TextView) details.findViewById(R.id.tv_driv_name)).getText()));
        details.findViewById(R.id.bt_lijibaoming).performClick();
        ConfirmInfoActivity info = open(details, ConfirmInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_usrer_name)).setText("李学员");
        ((EditText) info.findViewById(R.id.et_usrer_phone)).setText("13800000001");
        ((EditText) info.findViewById(R.id.et_usrer_ID)).setText("410105199901011234");
        Thread.sleep(310); // xUtils drops a tap within 300 ms of the last one
        info.findViewById(R.id.tv_goto_pay).performClick();
        ConfirmPaymentActivity pay = open(info, ConfirmPaymentActivity.class);
        // the coupons and the tuition cut are in once the cut box shows its amount
        Host.until(() -> ((TextView) pay.findViewById(R.id.checkBox5)).getText().toString().startsWith("已经砍"));
        PayTask.setPayForTest(true);
        try {
            pay.findViewById(R.id.bt_zfb_zf).performClick();
            // the payment confirmed (call_url), the pay screen closes and the user is fetched again
            Host.until(() -> GlobalData.newInstance().isBM() && pay.isFinishing());
        } finally {
            PayTask.setPayForTest(false);
        }
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        // starts of other screens (e.g. permission requests) are passed over
        Host.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && type.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The shown row of the school with the id, or null. */
    private static View school(View view, String id) {
        if (view.getTag() instanceof DrivingList.ResDataEntity && id.equals(((DrivingList.ResDataEntity) view.getTag()).getSch_id())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = school(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
