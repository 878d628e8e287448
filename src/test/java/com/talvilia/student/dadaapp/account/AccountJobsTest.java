/*
 * Robolectric tests that walk each account job as a user does it: signing in from the main
 * screen's me tab, social sign-in, registering and resetting a password with an SMS code, editing
 * the profile and signing out. The static helpers userPrefs, type, text and sent are also imported
 * by AccountChecksTest. After each job the outcome is read back from the user_info preferences,
 * GlobalData's user and the broadcasts the app sent. Social accounts are set on UMShareAPI inside
 * a test and cleared in tearDown so none reach the next test.
 */
package com.talvilia.student.dadaapp.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Activity.LoginActivity;
import com.talvilia.student.dadaapp.Activity.MainActivity;
import com.talvilia.student.dadaapp.Activity.RegisterActivity;
import com.talvilia.student.dadaapp.Activity.UserInfoActivity;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.Photos;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.SignIn;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.service.MyService;
import com.talvilia.student.dadaapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static com.talvilia.student.dadaapp.Host.open;
import static com.talvilia.student.dadaapp.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from its screen as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Serves the app; read here for its base URL and for the SMS codes it sends.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
    }

    @After
    public void tearDown() {
        // Clears the account of every SHARE_MEDIA platform, since socialSignIn sets them
        // statically and a later test must not find one.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setAccount(platform, null);
        }
    }

    static Application app() {
        // GlobalData.newInstance() returns the app's Application, so the preferences and
        // broadcasts read below are the app's own.
        return GlobalData.newInstance();
    }

    static SharedPreferences userPrefs() {
        // Mode 0 is MODE_PRIVATE; user_info is the file the assertions read for islogin, uid,
        // loginType and any stored password.
        return app().getSharedPreferences("user_info", 0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean sent(String action) {
        // Walks every broadcast the shadow application recorded; true on the first with the
        // action, false if none has it.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** MainActivity with the MyService it starts running. */
    static ActivityController<MainActivity> main() {
        // setup runs MainActivity up to resumed; the service intent it started is taken from the
        // shadow and used to create and start MyService by hand, because Robolectric does not run
        // started services itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(MyService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        return main;
    }

    /** Asks for a code on the register screen; the countdown starts; returns the code sent. */
    String sendCode(RegisterActivity register, String phone) throws Exception {
        type(register, R.id.editText_phone, phone);
        Button codeButton = register.findViewById(R.id.get_verification);
        tap(codeButton);
        // The regex accepts any (1dd)秒 value from 100 to 199, since the first tick may already
        // have gone by when the text is read.
        Host.until(() -> codeButton.getText().toString().matches("\\(1\\d\\d\\)秒"));
        assertFalse(codeButton.isEnabled());
        // Read from the backend, as the phone would receive it.
        return backend.smsCode(phone);
    }

    @Test
    public void signInFromMeTab() throws Exception {
        // main() also runs MyService; before sign-in the me tab shows its not-logged-in label.
        ActivityController<MainActivity> main = main();
        View me = main.get().findViewById(R.id.view_User);
        assertEquals(View.VISIBLE, me.findViewById(R.id.textView_notLogin).getVisibility());
        me.performClick();
        LoginActivity login = open(main.get(), LoginActivity.class);
        type(login, R.id.email, "13800000001");
        type(login, R.id.password, "123456");
        tap(login.findViewById(R.id.email_sign_in_button));
        Host.until(() -> GlobalData.newInstance().isLogin());

        // Phone sign-in stores islogin, the seeded uid 1 and loginType 0; the -1 default makes a
        // missing key fail.
        assertTrue(userPrefs().getBoolean("islogin", false));
        assertEquals("1", userPrefs().getString("uid", ""));
        assertEquals(0, userPrefs().getInt("loginType", -1));
        // The login broadcast goes out and the sign-in screen finishes; the me tab then shows the
        // user's name, phone and not-enrolled state and hides the not-logged-in label.
        assertTrue(sent("com.talvilia.student.dadaapp.loginSucces"));
        assertTrue(login.isFinishing());
        Host.until(() -> text(me, R.id.textView_Name).equals("李学员"));
        assertEquals("13800000001", text(me, R.id.textView_User_Phone));
        assertEquals("未报名", text(me, R.id.textView_isBM));
        assertEquals(View.GONE, me.findViewById(R.id.textView_notLogin).getVisibility());
    }

    @Test
    public void socialSignIn() throws Exception {
        // WXEntryActivity's part: the sign-in screen takes WeChat's answers off it
        WXEntryActivity.callback = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        };
        // A do-nothing handler is planted first, so the null check below shows that creating
        // LoginActivity clears the static callback.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(WXEntryActivity.callback);
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // The maps the share API hands back per platform; their keys differ (unionid and openid,
        // openid, uid) and so do their sex values (2, 男, 1).
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, account("unionid", "wx-union-7", "openid", "wx-open-7",
                "nickname", "微信用户", "sex", "2", "headimgurl", "http://img.example/wx.png"));
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, account("openid", "qq-8", "screen_name", "QQ用户", "gender", "男",
                "profile_image_url", "http://img.example/qq.png"));
        UMShareAPI.setAccount(SHARE_MEDIA.SINA, account("uid", "wb-9", "screen_name", "微博用户", "gender", "1",
                "profile_image_url", "http://img.example/wb.png"));
        // button, name, sex as the app maps it, sign-in type
        Object[][] cases = {{R.id.bt_wx_login, "微信用户", "2", 1}, {R.id.bt_qq_login, "QQ用户", "1", 2},
                {R.id.bt_wb_login, "微博用户", "1", 3}, {R.id.bt_wx_login, "微信用户", "2", 1}};
        // Keeps each run's user id: the repeated WEIXIN run must get the first run's id and QQ and
        // SINA new ones, so four runs give three distinct ids.
        String[] ids = new String[cases.length];
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            // A fresh screen per case, since each successful sign-in finishes the one before.
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(login.findViewById((Integer) c[0]));
            // Waits for this platform's user by name, not for any user: the previous case's user
            // is still set when the tap happens.
            Host.until(() -> GlobalData.newInstance().getUserInfo() != null
                    && c[1].equals(GlobalData.newInstance().getUserInfo().getStu_name()));
            // Sex as stored: QQ's 男 becomes 1, the others keep their value; loginType 1, 2 and 3
            // tell WEIXIN, QQ and SINA apart.
            assertEquals(c[2], GlobalData.newInstance().getUserInfo().getStu_sex());
            assertEquals(c[3], userPrefs().getInt("loginType", -1));
            assertTrue(login.isFinishing());
            ids[i] = GlobalData.newInstance().getUserInfo().getUID();
        }
        // The last case was WEIXIN, so the stored photo is its headimgurl.
        assertEquals("http://img.example/wx.png", GlobalData.newInstance().getUserInfo().getStu_photo());
        // the same WeChat account comes back to the same user
        assertEquals(ids[0], ids[3]);
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(ids)).size());
    }

    static Map<String, String> account(String... pairs) {
        // Reads the arguments as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException and a repeated key keeps its last value.
        Map<String, String> account = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            account.put(pairs[i], pairs[i + 1]);
        }
        return account;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        // The controller is kept so the sign-in screen can be paused and resumed after
        // registering, as going back to it does.
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(loginController.get().findViewById(R.id.tv_register));
        RegisterActivity register = open(loginController.get(), RegisterActivity.class);
        // The action button's text tells the register form from the reset form.
        assertEquals("加入嗒嗒学车", text(register.getWindow().getDecorView(), R.id.action_button));
        TextView agreement = register.findViewById(R.id.dada_agreement);
        Spanned link = (Spanned) agreement.getText();
        // The first clickable span must cover exactly the agreement title; clicking it starts a
        // screen whose url extra is the backend's agreement page.
        ClickableSpan span = link.getSpans(0, link.length(), ClickableSpan.class)[0];
        assertEquals("《用户服务协议》", link.subSequence(link.getSpanStart(span), link.getSpanEnd(span)).toString());
        span.onClick(agreement);
        assertEquals(backend.baseUrl() + "/html/about/yhxy.html", shadowOf(register).getNextStartedActivity().getStringExtra("url"));
        Button codeButton = register.findViewById(R.id.get_verification);
        String code = sendCode(register, "13900000002");
        // the first tick shows 120, or 119 once the clock has moved on by a millisecond
        int left = Integer.parseInt(codeButton.getText().toString().replaceAll("\\D", ""));
        // Idling the main looper moves the shadow clock on: with left 120 the button reads (60)秒
        // after 60 s, and after 61 s more (121 s in all) the countdown is over, the label restored
        // and the button enabled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("(" + (left - 60) + ")秒", codeButton.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        // The code is still accepted after the countdown has ended.
        type(register, R.id.editText_verification, code);
        type(register, R.id.editText_password, "abcde1");
        tap(register.findViewById(R.id.action_button));
        Host.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // back on the sign-in screen the new phone is filled in; no password is kept on the device,
        // and one kept by an earlier version is wiped
        assertEquals("", userPrefs().getString("userloginpassword", ""));
        // Writes a password into the preference directly; after the service start and the screen's
        // resume it must be gone and not shown.
        userPrefs().edit().putString("userloginpassword", "abcde1").commit();
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // Pause then resume runs the sign-in screen's resume path, which must fill in the phone
        // just registered.
        loginController.pause().resume();
        LoginActivity login = loginController.get();
        assertEquals("13900000002", ((EditText) login.findViewById(R.id.email)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
        assertEquals("", userPrefs().getString("userloginpassword", ""));
        // Signing in with the new account shows the registration reached the backend.
        type(login, R.id.password, "abcde1");
        tap(login.findViewById(R.id.email_sign_in_button));
        Host.until(() -> GlobalData.newInstance().isLogin());
        assertEquals("13900000002", GlobalData.newInstance().getUserInfo().getStu_phone());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // A controller again, so the sign-in screen can be resumed after the reset.
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        tap(login.findViewById(R.id.tv_forget_password));
        RegisterActivity reset = open(login, RegisterActivity.class);
        assertEquals("重置密码", text(reset.getWindow().getDecorView(), R.id.action_button));
        // The reset form hides the agreement text the register form shows.
        assertEquals(View.GONE, reset.findViewById(R.id.dada_agreement).getVisibility());
        // sendCode types the phone and waits for the countdown; the code it returns goes straight
        // into the code field.
        type(reset, R.id.editText_verification, sendCode(reset, "13800000001"));
        type(reset, R.id.editText_password, "654321");
        tap(reset.findViewById(R.id.action_button));
        Host.until(reset::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // Only the password is typed after resume, so the phone must still be filled in; the old
        // password is refused and nothing is stored.
        loginController.pause().resume();
        type(login, R.id.password, "123456");
        tap(login.findViewById(R.id.email_sign_in_button));
        Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(userPrefs().getBoolean("islogin", false));
        // The new password signs in.
        SignIn.as("13800000001", "654321");
    }

    @Test
    public void viewAndEditProfile() throws Exception {
        Photos.install(1);
        SignIn.seededUser();
        // The profile is loaded for the seeded user; sex is read from the radio group's checked
        // button.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View form = info.getWindow().getDecorView();
        Host.until(() -> text(form, R.id.tv_user_name).equals("李学员"));
        assertEquals("13800000001", text(form, R.id.tv_user_phone));
        assertEquals("20", text(form, R.id.tv_user_age));
        assertEquals("河南郑州", text(form, R.id.tv_user_address));
        assertEquals(R.id.rb_sex_g, ((android.widget.RadioGroup) form.findViewById(R.id.user_sex_rg)).getCheckedRadioButtonId());

        // Name and age go through edit, which confirms each dialog; sex is set by a radio click.
        edit(info, R.id.ll_user_name, "王小明");
        edit(info, R.id.ll_user_age, "23");
        info.findViewById(R.id.rb_sex_m).performClick();
        // The address row opens a picker dialog; moving the province wheel to item 1 and
        // confirming fills the address field with the text asserted below.
        info.findViewById(R.id.ll_user_dizhi).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.talvilia.student.dadaapp.widget.WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        picker.findViewById(R.id.determine).performClick();
        assertEquals("北京北京", text(form, R.id.tv_user_address));
        Gallery.pickAndCrop(info);

        // Saving uploads the photo; the wait is for GlobalData's photo to become an uploaded file
        // URL, and the assert checks it lies under the backend's base URL.
        info.findViewById(R.id.toolbar_right_tv).performClick();
        Host.until(() -> GlobalData.newInstance().getUserInfo().getStu_photo().contains("/files/upload/"));
        String photo = GlobalData.newInstance().getUserInfo().getStu_photo();
        assertTrue(photo, photo.startsWith(backend.baseUrl() + "/files/upload/"));

        // A second screen loads the profile anew, so the edits are seen to be stored, not only
        // drawn.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View form2 = again.getWindow().getDecorView();
        Host.until(() -> text(form2, R.id.tv_user_name).equals("王小明"));
        assertEquals("23", text(form2, R.id.tv_user_age));
        assertEquals("北京北京", text(form2, R.id.tv_user_address));
        assertEquals(R.id.rb_sex_m, ((android.widget.RadioGroup) form2.findViewById(R.id.user_sex_rg)).getCheckedRadioButtonId());
        // GlobalData's user also keeps the uploaded photo URL and the picked area.
        assertEquals(photo, GlobalData.newInstance().getUserInfo().getStu_photo());
        assertEquals("北京", GlobalData.newInstance().getUserInfo().getArea_name());
    }

    /** Opens a profile row's text dialog, types, confirms. */
    static void edit(UserInfoActivity info, int row, String value) {
        // Opens the row's dialog, types into et_nc and confirms with tv_determine; the caller
        // checks the outcome.
        info.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nc)).setText(value);
        dialog.findViewById(R.id.tv_determine).performClick();
    }

    @Test
    public void signOut() throws Exception {
        // MainActivity is built before sign-in, so the me tab has to pick the sign-in up; the wait
        // is for the name to show there.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SignIn.seededUser();
        View me = main.get().findViewById(R.id.view_User);
        Host.until(() -> text(me, R.id.textView_Name).equals("李学员"));
        me.performClick();
        UserInfoActivity info = open(main.get(), UserInfoActivity.class);
        Host.until(() -> text(info.getWindow().getDecorView(), R.id.tv_user_name).equals("李学员"));
        // Exit asks for confirmation first; confirming clears GlobalData's user.
        info.findViewById(R.id.bt_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出吗?", text(confirm.getWindow().getDecorView(), R.id.title_tag));
        confirm.findViewById(R.id.tv_determine).performClick();
        Host.until(() -> GlobalData.newInstance().getUserInfo() == null);

        // Sign-out empties user_info, sends the exit broadcast and closes the profile screen.
        assertTrue(userPrefs().getAll().isEmpty());
        assertFalse(GlobalData.newInstance().isLogin());
        assertTrue(sent("com.talvilia.student.dadaapp.exit"));
        assertTrue(info.isFinishing());
        // After resume the me tab is back to its signed-out look.
        main.pause().resume();
        assertEquals(View.VISIBLE, me.findViewById(R.id.textView_notLogin).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.view_user_info).getVisibility());
    }
}
