package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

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
 * 三元保过 paid with Alipay (OrderPayDispatcher to PayResultHandler): an unpaid answer leaves the
 * guarantee unbought, a paid one (the billing stand-in set to pay by this test) covers the subject.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {

    private static AssurePassThroughActivity open() throws Exception {
        Intent intent = new Intent().putExtra("KM_Type", "1").putExtra("Type", "随机练习");
        AssurePassThroughActivity screen = Robolectric.buildActivity(AssurePassThroughActivity.class, intent).setup().get();
        Host.until(() -> screen.findViewById(R.id.view_notTB).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.view_isTB).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void payWithAlipay(AssurePassThroughActivity screen, String toast) throws Exception {
        screen.findViewById(R.id.button_immediatelycover).performClick();
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_zfb).performClick();
        Host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidAnswerLeavesTheGuaranteeUnboughtAndAPaidOneCoversTheSubject() throws Exception {
        Host.backend();
        Enrolment.enrolAndPay();
        AssurePassThroughActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_notTB).getVisibility());

        payWithAlipay(screen, "支付失败,用户取消");
        Host.settle();
        assertEquals(View.VISIBLE, open().findViewById(R.id.view_notTB).getVisibility());

        PayTask.setPayForTest(true);
        payWithAlipay(screen, "支付成功");
        Host.until(() -> screen.findViewById(R.id.view_isTB).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, open().findViewById(R.id.view_isTB).getVisibility());
    }

    @After
    public void unpaidAgain() {
        PayTask.setPayForTest(false);
    }
}
