package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.alipay.OrderPayDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 三元保过 paid with Alipay: the answer of the billing stand-in goes through OrderPayDispatcher to
 * the screen's PayResultHandler. The order is the server's (addOrder); the pay request
 * (/Api/Order/orderPay, paytype 3) is not answered by the backend yet, so the dispatcher is called
 * as SecureOrderPayCallback calls it on that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {

    private static void pay(AssurePassThroughActivity screen, String toast) throws Exception {
        new OrderPayDispatcher(screen).pay(screen.orderNo, "3元保过" + screen.subjectLabel, "3元规避学员考试风险", "3", screen.handler);
        Host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidAnswerLeavesTheGuaranteeUnboughtAndAPaidOneTakesTheSuccessPath() throws Exception {
        Host.backend();
        Enrolment.enrolAndPay();
        Intent intent = new Intent().putExtra("KM_Type", "1").putExtra("Type", "随机练习");
        AssurePassThroughActivity screen = Robolectric.buildActivity(AssurePassThroughActivity.class, intent).setup().get();
        Host.until(() -> screen.findViewById(R.id.view_notTB).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.button_immediatelycover).performClick();
        Host.until(() -> !screen.orderNo.isEmpty());

        pay(screen, "支付失败,用户取消");
        Host.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_notTB).getVisibility());

        PayTask.setPayForTest(true);
        pay(screen, "支付成功");
    }

    @After
    public void unpaidAgain() {
        PayTask.setPayForTest(false);
    }
}
