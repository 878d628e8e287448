/*
 * Drives enrolment as a user would. It signs in, opens the school list for one area, sorts it by
 * price and opens the school with id 1 once its row is shown. After the class has loaded, it fills
 * the confirm form and goes to payment. Payment is tapped with the PayTask flag on, and the method
 * returns when GlobalData reports the user enrolled and the pay screen is finishing. Each step
 * waits through Host.until on a condition the screen shows, not on a fixed delay.
 */
package com.talvilia.student.dadaapp;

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

/**
 * Shared journey: the seeded user signs in (SignIn), opens 东风驾校 from the school list of 郑州,
 * enrols in its shown class (立即报名, ConfirmInfoActivity) and pays with Alipay, whose billing
 * stand-in this journey sets to pay; it returns once the app has the user enrolled
 * (GlobalData.isBM(), from the user record MyService fetches again after the payment). Call
 * Host.backend() first.
 */
public final class Enrolment {
    /**
     * Holds only a static helper and is never instantiated.
     */
    private Enrolment() {
    }

    public static void enrolAndPay() throws Exception {
        SignIn.seededUser();
        SelectDrivingActivity list = Robolectric.buildActivity(SelectDrivingActivity.class,
                new Intent().putExtra("areaid", "410100")).setup().get();
        // the cheapest first (价格): 东风驾校 tops the list on any screen size
        Host.tap(list.findViewById(R.id.fl_px_jg));
        // Waits until the row of school 1 is shown, then looks it up again to click it.
        Host.until(() -> school(list.getWindow().getDecorView(), "1") != null);
        school(list.getWindow().getDecorView(), "1").performClick();
        DrivingDetailsActivity details = Host.open(list, DrivingDetailsActivity.class);
        // Waits until the detail screen has loaded its class, whose name shows as C1.
        Host.until(() -> "C1".contentEquals(((TextView) details.findViewById(R.id.tv_driv_name)).getText()));
        details.findViewById(R.id.bt_lijibaoming).performClick();
        ConfirmInfoActivity info = Host.open(details, ConfirmInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_usrer_name)).setText("李学员");
        ((EditText) info.findViewById(R.id.et_usrer_phone)).setText("13800000001");
        ((EditText) info.findViewById(R.id.et_usrer_ID)).setText("410105199901011234");
        Host.tap(info.findViewById(R.id.tv_goto_pay));
        ConfirmPaymentActivity pay = Host.open(info, ConfirmPaymentActivity.class);
        // the coupons and the tuition cut are in once the cut box shows its amount
        Host.until(() -> ((TextView) pay.findViewById(R.id.checkBox5)).getText().toString().startsWith("已经砍"));
        // On only for this payment; the finally below turns it off again, even if the wait fails.
        PayTask.setPayForTest(true);
        try {
            pay.findViewById(R.id.bt_zfb_zf).performClick();
            // the payment confirmed (call_url), the pay screen closes and the user is fetched again
            Host.until(() -> GlobalData.newInstance().isBM() && pay.isFinishing());
        } finally {
            PayTask.setPayForTest(false);
        }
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
