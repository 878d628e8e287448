/*
 * Robolectric tests that drive enrolment and payment through the real screens against the backend
 * from Host.backend(): the enrolment form, the payment screen, each payment SDK, coupons, friends'
 * cuts and installment. The static helpers chain together, form() to fill() to payment() to
 * shown(), so other test classes can reuse the path to the payment screen. Each SDK's
 * setPayForTest flag decides whether its payment goes through, and the flags are static, so
 * tearDown clears all three after every test.
 */
package com.talvilia.student.dadaapp.school;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvilia.student.dadaapp.Activity.ConfirmInfoActivity;
import com.talvilia.student.dadaapp.Activity.ConfirmPaymentActivity;
import com.talvilia.student.dadaapp.Activity.DrivingDetailsActivity;
import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.unionpay.UPPayActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enrolment and tuition payment: the form's checks, each way to pay, coupons, cuts, installment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EnrolPayTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
    }

    @After
    public void tearDown() {
        // Clearing the flags here keeps a successful fake payment in one test from making the next
        // test's payer pay.
        PayTask.setPayForTest(false);
        WXAPIFactory.setPayForTest(false);
        UPPayAssistEx.setPayForTest(false);
    }

    /** The signed-in user's enrolment form of 东风驾校's shown class. */
    static ConfirmInfoActivity form() throws Exception {
        // Signing in comes first because the enrol button on the school page is tapped straight
        // away, and the order needs the seeded user.
        SignIn.seededUser();
        DrivingDetailsActivity page = SchoolJobsTest.page("410100", "1");
        page.findViewById(R.id.bt_lijibaoming).performClick();
        return Host.open(page, ConfirmInfoActivity.class);
    }

    static void fill(ConfirmInfoActivity form, String name, String phone, String id) {
        ((EditText) form.findViewById(R.id.et_usrer_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_usrer_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_usrer_ID)).setText(id);
    }

    /** The payment screen of a new enrolment, once it shows the coupons and the cut. */
    static ConfirmPaymentActivity payment() throws Exception {
        ConfirmInfoActivity form = form();
        fill(form, "李学员", "13800000001", "410105199901011234");
        Host.tap(form.findViewById(R.id.tv_goto_pay));
        // shown() makes the caller wait until the coupons and the cut are loaded, so totals read
        // at once are final.
        return shown(Host.open(form, ConfirmPaymentActivity.class));
    }

    /** The payment screen once it shows the coupons and the cut. */
    static ConfirmPaymentActivity shown(ConfirmPaymentActivity pay) throws Exception {
        // The cut line starts with this prefix only after the server's answer arrives, for example
        // "已经砍 10.00 元" once a friend has cut 10.00. The prefix therefore marks the point where
        // the coupons and the cut are applied.
        Host.until(() -> Ui.text(pay, R.id.checkBox5).startsWith("已经砍"));
        Host.settle();
        return pay;
    }

    static String total(ConfirmPaymentActivity pay) {
        return Ui.text(pay, R.id.tv_total);
    }

    @Test
    public void enrolFormIsCheckedThenTheOrderMade() throws Exception {
        ConfirmInfoActivity form = form();
        assertEquals("驾照等级:C1", Ui.text(form, R.id.textView39));
        // Each row is name, phone, ID number and the toast expected. The cases are an empty name,
        // a 10-digit phone, a 17-character ID and an empty ID, and each case must be refused
        // before any screen starts.
        String[][] wrong = {
                {"", "13800000001", "410105199901011234", "名字不能为空"},
                {"李学员", "1380000000", "410105199901011234", "请输入正确的电话号码"},
                {"李学员", "13800000001", "41010519990101123", "请输入正确的身份号"},
                {"李学员", "13800000001", "", "身份证号不能为空"}};
        for (String[] entry : wrong) {
            fill(form, entry[0], entry[1], entry[2]);
            Host.tap(form.findViewById(R.id.tv_goto_pay));
            Ui.toast(entry[3]);
            // A null next activity shows that validation stopped the tap, so no order was made.
            assertEquals(null, shadowOf(form).getNextStartedActivity());
        }
        // An 18-character ID ending in X is accepted. The zp_rb_y radio is also set so that the
        // form is submitted with it chosen.
        fill(form, "李学员", "13800000001", "41010519990101123X");
        form.findViewById(R.id.zp_rb_y).performClick();
        Host.tap(form.findViewById(R.id.tv_goto_pay));
        ConfirmPaymentActivity pay = shown(Host.open(form, ConfirmPaymentActivity.class));
        // The order number passed to the payment screen has to be all digits. The parcelled user
        // info carries the ID number as it was typed.
        assertTrue(pay.getIntent().getStringExtra("ord_number").matches("\\d+"));
        assertEquals("41010519990101123X", ((Ord_UserInfo.ResDataEntity) pay.getIntent().getParcelableExtra("ord_userInfo")).getOrd_idcard());
        assertEquals("李学员", Ui.text(pay, R.id.textView43));
        assertEquals("13800000001", Ui.text(pay, R.id.textView45));
    }

    @Test
    public void alipayPaysTheTuitionAndAnEnrolledUserCannotEnrolAgain() throws Exception {
        // After enrolAndPay, the stored user info records school "1" and licence C1. That stored
        // state is why a later enrolment at school "2" is refused with the duplicate toast.
        Enrolment.enrolAndPay();
        assertEquals("1", GlobalData.newInstance().getUserInfo().getOrd_school_id());
        assertEquals("C1", GlobalData.newInstance().getUserInfo().getDriv_name());

        DrivingDetailsActivity page = SchoolJobsTest.page("410100", "2");
        page.findViewById(R.id.bt_lijibaoming).performClick();
        ConfirmInfoActivity form = Host.open(page, ConfirmInfoActivity.class);
        fill(form, "李学员", "13800000001", "410105199901011234");
        Host.tap(form.findViewById(R.id.tv_goto_pay));
        Ui.toast("您已经报名,请不要重复提交报名.");
    }

    @Test
    public void weChatPaysOnlyWhenThePayerPays() throws Exception {
        ConfirmPaymentActivity pay = payment();
        // The flag is still false here, so the WeChat entry screen reports a cancelled payment.
        // The user stays unenrolled and the payment screen stays open.
        pay.findViewById(R.id.bt_wx_zf).performClick();
        Host.open(pay, WXPayEntryActivity.class);
        Ui.toast("用户取消了支付");
        Host.settle();
        assertFalse(GlobalData.newInstance().isBM());
        assertFalse(pay.isFinishing());

        WXAPIFactory.setPayForTest(true);
        pay.findViewById(R.id.bt_wx_zf).performClick();
        Host.open(pay, WXPayEntryActivity.class);
        // With the flag on, success both marks the user enrolled and finishes the payment screen,
        // so the wait checks the two together.
        Host.until(() -> GlobalData.newInstance().isBM() && pay.isFinishing());
    }

    @Test
    public void unionPayPaysOnlyWhenThePayerPays() throws Exception {
        ConfirmPaymentActivity pay = payment();
        // First a failing payment, then a paying one, on the same screen. This shows a failure
        // leaves the screen usable for another try.
        for (boolean pays : new boolean[]{false, true}) {
            UPPayAssistEx.setPayForTest(pays);
            pay.findViewById(R.id.bt_yl_zf).performClick();
            UPPayActivity plugin = Host.open(pay, UPPayActivity.class);
            Intent asked = plugin.getIntent();
            // The plugin activity is not run for real. Its result code and intent are handed back
            // to the payment screen as that screen's activity result.
            shadowOf(pay).receiveResult(asked, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
            if (!pays) {
                Ui.toast("支付失败");
                Host.settle();
                assertFalse(GlobalData.newInstance().isBM());
            }
        }
        Host.until(() -> GlobalData.newInstance().isBM());
    }

    @Test
    public void installmentShowsTheDownPaymentAndBackLeavesItWithTheCouponsTotal() throws Exception {
        ConfirmPaymentActivity pay = payment();
        // The class costs ￥3200.00 and the 200-yuan coupon is checked by default, so the total
        // starts at 3000.00.
        assertEquals("合计：￥3000.00", total(pay));
        pay.findViewById(R.id.bt_dk_zf).performClick();
        assertTrue(pay.findViewById(R.id.fenqi_layout).isShown());
        // In installment mode the total line shows the down payment, ￥960.00, and the first plan
        // row reads 3 periods of 762.34.
        assertEquals("首付：￥960.00", total(pay));
        assertEquals("3期 * 762.34元", ((TextView) ((ViewGroup) pay.findViewById(R.id.fenqi_framelayout)).getChildAt(0)).getText().toString());
        // Back closes the installment panel and clears the static installmentSelected without
        // leaving the screen. A later Alipay payment is therefore a full one, for the 3000.00
        // total.
        pay.onBackPressed();
        assertFalse(pay.findViewById(R.id.fenqi_layout).isShown());
        assertFalse(ConfirmPaymentActivity.installmentSelected);
        assertFalse(pay.isFinishing());
        // the checked coupon still counts, and the server takes that total
        assertEquals("合计：￥3000.00", total(pay));
        PayTask.setPayForTest(true);
        pay.findViewById(R.id.bt_zfb_zf).performClick();
        Host.until(() -> GlobalData.newInstance().isBM());
    }

    @Test
    public void couponsAndFriendsCutsLowerTheTotal() throws Exception {
        ConfirmPaymentActivity pay = payment();
        CheckBox coupon = (CheckBox) Ui.text(pay.getWindow().getDecorView(), "200 元代金券");
        assertTrue(coupon.isChecked());
        assertEquals("合计：￥3000.00", total(pay));
        // Unchecking the coupon removes its 200 off: 3200 - 0 = 3200.00. The second click checks
        // it again so the later total still includes it.
        coupon.performClick();
        assertEquals("合计：￥3200.00", total(pay));
        coupon.performClick();
        // The cut checkbox stays disabled until a friend has cut.
        assertFalse(pay.findViewById(R.id.checkBox5).isEnabled());

        // share the link for a tuition cut; a friend opens it and cuts
        pay.findViewById(R.id.tv_kxf).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        Ui.toast(" 分享成功");
        // The share target URL is read from ShareAction.lastShare. It must point at this student's
        // cut page on the backend.
        String link = ShareAction.lastShare.targetUrl;
        assertTrue(link, link.startsWith(backend.baseUrl() + "/Api/Cut/cutPage/stu_id/1/"));
        // (once the app has reported the share)
        URL friend = new URL(link + "?weixin_name=" + URLEncoder.encode("小王", "UTF-8"));
        // The friend's page is fetched until it reports the 10.00 cut, since the app reports the
        // share to the backend first.
        Host.until(() -> {
            try (InputStream page = friend.openStream()) {
                return new String(readAll(page), "UTF-8").contains("砍掉了 10.00 元");
            }
        });

        // A fresh payment screen is built from the same intent, so it loads the coupons and cut
        // again from the server.
        ConfirmPaymentActivity again = shown(Robolectric.buildActivity(ConfirmPaymentActivity.class, pay.getIntent()).setup().get());
        assertEquals("已经砍 10.00 元", Ui.text(again, R.id.checkBox5));
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox5)).isChecked());
        assertFalse(again.findViewById(R.id.tv_kxf).isShown());
        // 3200 - 200 coupon - 10 cut = 2990.00. The share button is hidden once a cut exists.
        assertEquals("合计：￥2990.00", total(again));
        PayTask.setPayForTest(true);
        again.findViewById(R.id.bt_zfb_zf).performClick();
        Host.until(() -> GlobalData.newInstance().isBM());
    }

    /**
     * Reads the stream to its end into one byte array, 4096 bytes at a time. This lets the
     * friend's page be decoded as UTF-8 in one piece.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
