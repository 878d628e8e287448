/*
 * Robolectric tests that drive the sign-in, register/reset and profile screens with input each
 * must refuse, and check that the refused attempts leave no session behind. setUp takes the
 * backend from Host.backend(). The signIn and submit helpers clear ShadowToast, fill the fields,
 * tap, then wait for a toast, so each call returns the answer to its own attempt. The last test
 * signs the same phone in again over plain HTTP with another phonecode, then starts MyService so
 * the app notices and drops its session.
 */
package com.talvilia.student.dadaapp.account;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.RegisterActivity;
import com.talvilia.student.dadaapp.Activity.UserInfoActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.service.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static com.talvilia.student.dadaapp.Host.tap;
import static com.talvilia.student.dadaapp.account.AccountJobsTest.sent;
import static com.talvilia.student.dadaapp.account.AccountJobsTest.text;
import static com.talvilia.student.dadaapp.account.AccountJobsTest.type;
import static com.talvilia.student.dadaapp.account.AccountJobsTest.userPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the account screens and the server refuse on the way, and the session refresh (K3). */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {
    /**
     * Serves the app in these tests; read here for its base URL and for the SMS code it sent to a
     * phone.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
    }

    /** Types, taps 登录 (or the keyboard's enter) and returns the toast that answers. */
    static String signIn(LoginActivity login, String phone, String password, boolean enter) throws Exception {
        // Cleared first so the wait below can only end on a toast raised by this attempt, not one
        // left by the previous call.
        ShadowToast.reset();
        type(login, R.id.email, phone);
        type(login, R.id.password, password);
        // With enter set, the password field gets an IME_NULL editor action, as a keyboard enter
        // sends, instead of a tap on the button; the test mixes both paths so each is exercised.
        if (enter) {
            ((EditText) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_NULL);
        } else {
            tap(login.findViewById(R.id.email_sign_in_button));
        }
        // Some answers come from the server after the tap returns, so the toast is polled for
        // instead of read at once.
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInRefusals() throws Exception {
        // One screen serves every attempt; each helper call retypes both fields, so nothing
        // carries over between cases.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("密码不能为空", signIn(login, "13800000001", "", false));
        assertEquals("密码长度必须大于4位", signIn(login, "13800000001", "1234", true));
        assertEquals("手机号不能为空", signIn(login, "", "123456", false));
        // A ten-digit number starting with 2 fails the phone-format rule.
        assertEquals("请输入正确的手机号", signIn(login, "2380000000", "123456", false));
        // These two answers need the backend: a known phone with a wrong password, then a
        // well-formed phone the seed does not hold.
        assertEquals("密码错误", signIn(login, "13800000001", "654321", false));
        assertEquals("该手机号未注册", signIn(login, "13700000000", "123456", true));
        // No social account is set up in this test, so the QQ button's expected answer is the
        // cancel toast, which may arrive after the click returns.
        ShadowToast.reset();
        tap(login.findViewById(R.id.bt_qq_login));
        Host.until(() -> "取消".equals(ShadowToast.getTextOfLatestToast()));

        // None of the attempts may have signed in: the screen stays open, user_info is empty, no
        // login broadcast went out and GlobalData holds no user.
        assertFalse(login.isFinishing());
        assertTrue(userPrefs().getAll().isEmpty());
        assertFalse(sent("com.talvilia.student.dadaapp.loginSucces"));
        assertNull(GlobalData.newInstance().getUserInfo());
    }

    /** Fills the register/reset form, taps its button and returns the toast that answers. */
    static String submit(RegisterActivity screen, String phone, String code, String password) throws Exception {
        ShadowToast.reset();
        type(screen, R.id.editText_phone, phone);
        type(screen, R.id.editText_verification, code);
        type(screen, R.id.editText_password, password);
        tap(screen.findViewById(R.id.action_button));
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerAndResetRefusals() throws Exception {
        // Extra type 0 opens the register form; type 1 further down opens the same activity as the
        // reset form.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new android.content.Intent().putExtra("type", 0)).setup().get();
        Button codeButton = register.findViewById(R.id.get_verification);
        // No phone typed yet: the code request is refused at once and the button stays enabled, so
        // no countdown began.
        tap(codeButton);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isEnabled());

        // Each case leaves one field empty or short while the others are valid, so the toast names
        // that field's rule.
        assertEquals("手机号不能为空", submit(register, "", "123456", "abcde1"));
        assertEquals("验证码不能为空", submit(register, "13900000003", "", "abcde1"));
        assertEquals("密码不能为空", submit(register, "13900000003", "123456", ""));
        assertEquals("密码长度必须大于4位", submit(register, "13900000003", "123456", "1234"));
        // Letters in the phone fail the format check although the code and password pass.
        assertEquals("请输入正确的手机号", submit(register, "1390000abcd", "123456", "abcde1"));
        type(register, R.id.editText_phone, "13900000003");
        tap(codeButton);
        // the app's answer to the code request comes before the form is sent
        Host.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The real code the backend sent, so the next line can build one that differs from it only
        // in its first digit.
        String code = backend.smsCode("13900000003");
        // Flips the first digit to 9, or to 0 if it already is 9: code 123456 gives 923456, code
        // 987654 gives 087654; same length, never equal to the sent code.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        assertEquals("验证码错误", submit(register, "13900000003", wrong, "abcde1"));
        // The correct code with an already registered phone: the registered check is the one that
        // answers.
        assertEquals("该手机号已注册", submit(register, "13800000001", code, "abcde1"));
        assertFalse(register.isFinishing());

        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class,
                new android.content.Intent().putExtra("type", 1)).setup().get();
        // On the reset form, the phone the register form never managed to create is still unknown.
        assertEquals("该手机号未注册", submit(reset, "13900000003", code, "abcde1"));
        assertFalse(reset.isFinishing());
        // Neither form wrote anything to user_info.
        assertTrue(userPrefs().getAll().isEmpty());
        // the refused attempts changed nothing: the seeded password still signs in
        SignIn.seededUser();
    }

    /** Opens a profile row's text dialog and types into it; returns the dialog. */
    static Dialog dialog(UserInfoActivity info, int row, String value) {
        // Opens the row's edit dialog, which becomes ShadowDialog's latest, and types into its
        // et_nc field; confirming is left to the caller, unlike AccountJobsTest.edit.
        info.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nc)).setText(value);
        return dialog;
    }

    @Test
    public void profileChecks() throws Exception {
        // Starts signed in as the seeded user; the profile loads after setup, so the first wait is
        // for the name to appear.
        SignIn.seededUser();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View form = info.getWindow().getDecorView();
        Host.until(() -> text(form, R.id.tv_user_name).equals("李学员"));
        // Saving with nothing edited is refused; the toast is checked right after the click, with
        // no wait.
        info.findViewById(R.id.toolbar_right_tv).performClick();
        assertEquals("没有改变无需保存", ShadowToast.getTextOfLatestToast());

        // Six characters is over the name limit; after the refusal the dialog must still be
        // showing.
        Dialog name = dialog(info, R.id.ll_user_name, "六个字的昵称");
        name.findViewById(R.id.tv_determine).performClick();
        assertEquals("昵称不能超过五个字", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        // 100 is refused as an age; cancel then closes that dialog without applying anything.
        Dialog age = dialog(info, R.id.ll_user_age, "100");
        age.findViewById(R.id.tv_determine).performClick();
        assertEquals("年龄不能超过100", ShadowToast.getTextOfLatestToast());
        age.findViewById(R.id.tv_cancel).performClick();
        assertFalse(age.isShowing());
        // With seven digits the confirm button is disabled; it enables once the text is eleven
        // digits, and confirming applies the new phone.
        Dialog phone = dialog(info, R.id.ll_user_phone, "1390000");
        assertFalse(phone.findViewById(R.id.tv_determine).isEnabled());
        ((EditText) phone.findViewById(R.id.et_nc)).setText("13900000004");
        phone.findViewById(R.id.tv_determine).performClick();
        // The refused edits left name and age as loaded.
        assertEquals("李学员", text(form, R.id.tv_user_name));
        assertEquals("20", text(form, R.id.tv_user_age));

        // Saving sends the new phone; the wait ends once GlobalData's user holds it.
        info.findViewById(R.id.toolbar_right_tv).performClick();
        Host.until(() -> "13900000004".equals(GlobalData.newInstance().getUserInfo().getStu_phone()));
        // Cancelling the exit confirmation must keep the screen open and the user signed in.
        info.findViewById(R.id.bt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Host.settle();
        assertFalse(info.isFinishing());
        assertTrue(GlobalData.newInstance().isLogin());
        // the new phone number is the one that signs in
        assertEquals("该手机号未注册", signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                "13800000001", "123456", false));
        // The changed phone with the unchanged password now signs in.
        SignIn.as("13900000004", "123456");
    }

    @Test
    public void sessionTakenByAnotherDeviceSignsOut() throws Exception {
        SignIn.seededUser();
        // A second sign-in for the same phone, posted straight to the backend's LoginDo endpoint
        // with a different phonecode, as another device would.
        HttpURLConnection other = (HttpURLConnection) new URL(backend.baseUrl() + "/Api/User/LoginDo").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("username=13800000001&password=123456&type=0&phonetype=1&phonecode=other-device".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the answer; 200 means the backend took the
        // second login.
        assertEquals(200, other.getResponseCode());

        // the app's next start asks for the user again
        Robolectric.buildService(MyService.class).create().startCommand(0, 2);
        // Starting the service makes the app check its session; once it has dropped the user the
        // toast, user_info and login flag are checked.
        Host.until(() -> GlobalData.newInstance().getUserInfo() == null);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertTrue(userPrefs().getAll().isEmpty());
        assertFalse(GlobalData.newInstance().isLogin());
    }
}
