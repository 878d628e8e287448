/*
 * Checks that the Alipay result reaches the guarantee screen. The user is first enrolled through
 * Enrolment. With the PayTask test flag off, a payment ends in the failure toast and the
 * not-covered view stays shown; with the flag on, the success toast appears and the covered view
 * shows. pay() drives one attempt through the popup and waits for the expected toast. The @After
 * resets the flag so later tests start with it off.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 三元保过 paid with Alipay: 立即投保, then 支付宝 in the pay popup; the billing stand-in's answer
 * goes through OrderPayDispatcher to the screen's PayResultHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {

    private static void pay(AssurePassThroughActivity screen, String toast) throws Exception {
        // Cleared so a toast from an earlier attempt cannot satisfy the wait below.
        ShadowToast.reset();
        screen.findViewById(R.id.button_immediatelycover).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // The one-element array lets the lambda hand the found popup back; the wait also needs the
        // Alipay button inside it, not just any showing popup.
        Host.until(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0].getContentView().findViewById(R.id.button_zfb) != null);
        popup[0].getContentView().findViewById(R.id.button_zfb).performClick();
        Host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidAnswerLeavesTheGuaranteeUnboughtAndAPaidOneBuysIt() throws Exception {
        Host.backend();
        Enrolment.enrolAndPay();
        Intent intent = new Intent().putExtra("KM_Type", "1").putExtra("Type", "随机练习");
        AssurePassThroughActivity screen = Robolectric.buildActivity(AssurePassThroughActivity.class, intent).setup().get();
        // not covered: the day shown, 立即投保 offered
        Host.until(() -> !((TextView) screen.findViewById(R.id.textView_time_nottb)).getText().toString().isEmpty());

        pay(screen, "支付失败,用户取消");
        Host.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_notTB).getVisibility());

        PayTask.setPayForTest(true);
        pay(screen, "支付成功");
        Host.until(() -> screen.findViewById(R.id.view_isTB).getVisibility() == View.VISIBLE);
    }

    @After
    public void unpaidAgain() {
        PayTask.setPayForTest(false);
    }
}
