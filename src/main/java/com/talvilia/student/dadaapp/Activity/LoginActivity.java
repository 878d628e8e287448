/*
 * Collects a phone number and password, or starts third-party authorization through UMShareAPI,
 * and posts the credentials to the server's LoginDo endpoint. Field input checks in attemptLogin
 * build a type "0" intent, while the action registered in initViews arrives through onPayResult.
 * Both paths meet in performLogin, which turns the intent's extras into POST body parameters and
 * hands the reply to LoginResponseCallback. onResume refills the phone field from the "user_info"
 * preferences set up in initViews, so initViews must run in onCreate before any resume.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.wxapi.WXEntryActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends ToolbarActivity {
    @ViewInject(R.id.email)private EditText phoneInput;
    @ViewInject(R.id.password)
    EditText passwordInput;
    @ViewInject(R.id.phone_delete)
    ImageView clearPhoneButton;
    @ViewInject(R.id.password_open)
    CheckBox showPasswordBox;
    PrefsHelper userPrefs;
    UMShareAPI shareApi;
    boolean autoLogin = true;
    /**
     * Shared by all three authorization buttons, so every platform result reaches the same
     * ShareLoginAuthListener bound to this activity.
     */
    UMAuthListener authListener = new ShareLoginAuthListener(this);

    @ViewInject(R.id.userPhoto)private SimpleDraweeView avatarView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        this.initViews();
        shareApi = UMShareAPI.get(this);
    }

    public void initViews() {
        this.registerActions(new String[]{"com.talvilia.student.dadaapp.LOGIN"});
        // Created here and read in onResume, which runs after onCreate, so the preferences exist
        // before the phone field is refilled.
        userPrefs = new PrefsHelper(this, "user_info");
        // Shows the photo of a user already held in GlobalData; with no stored user the avatar
        // keeps its layout default.
        if (GlobalData.newInstance().getUserInfo() != null) {
            avatarView.setImageURI(Uri.parse(GlobalData.newInstance().getUserInfo().getStu_photo()));
        }

        WXEntryActivity.callback = null;
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    @Override
    protected void onPayResult(Intent result) {
        super.onPayResult(result);
        // Intents with any other action are passed to the superclass only; this action's intent
        // carries the extras performLogin expects, including "type".
        if("com.talvilia.student.dadaapp.LOGIN".equals(result.getAction())) {
            performLogin(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty saved phone replaces the field's text, so an empty preference leaves
        // whatever the user typed.
        if (!userPrefs.getString("stu_phone").isEmpty()) {
            phoneInput.setText(userPrefs.getString("stu_phone"));
        }
        if (!userPrefs.getString("userloginpassword").isEmpty()) {
            // a password kept in plain text by an earlier version is wiped, not shown
            userPrefs.put("userloginpassword", "");
        }
    }

    @Event({R.id.phone_delete, R.id.email_sign_in_button, R.id.tv_forget_password, R.id.tv_register, R.id.bt_wx_login, R.id.bt_qq_login, R.id.bt_wb_login})
    private void onButtonClicked(View v){
        switch (v.getId()){
            case R.id.phone_delete:
                phoneInput.setText("");
                break;

            case R.id.email_sign_in_button:
                this.attemptLogin();
                break;

            // Password reset and registration open the same RegisterActivity, told apart by the
            // "type" extra: 1 for reset, 0 for registration.
            case R.id.tv_forget_password:
                Intent passwordIntent = new Intent(this, RegisterActivity.class);
                passwordIntent.putExtra("type", 1);
                startActivity(passwordIntent);
                break;

            case R.id.tv_register:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("type", 0);
                startActivity(registerIntent);
                break;

            // The WEIXIN branch starts authorization without the network check that the QQ and
            // SINA branches make; when that check fails, those two do nothing.
            case R.id.bt_wx_login:
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;

            case R.id.bt_qq_login:
                if(NetworkUtils.isNetworkAvailable(this)) {
                    shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                }
                break;

            case R.id.bt_wb_login:
                if(NetworkUtils.isNetworkAvailable(this)) {
                    shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that authorization started by doOauthVerify
        // can reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    final void attemptLogin() {
        phoneInput.setError(null);
        passwordInput.setError(null);
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The password is checked before the phone, so when both fail both toasts appear and focus
        // ends on the phone field, the later assignment.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("密码不能为空");
            focusView = passwordInput;
            cancel = true;
        } else if (!isValidPassword(password)) {
            ToastUtils.showToast("密码长度必须大于4位");
            focusView = passwordInput;
            cancel = true;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空");
            focusView = phoneInput;
            cancel = true;
        } else if (!isValidPhone(phone)) {
            ToastUtils.showToast(getString(R.string.error_invalid_email));
            focusView = phoneInput;
            cancel = true;
        }

        if (cancel) {
            // Focus moves only on failure; nothing is sent to the server.
            focusView.requestFocus();
        } else {
            Intent loginIntent = new Intent();
            loginIntent.putExtra("username", this.phoneInput.getText().toString());
            loginIntent.putExtra("password", this.passwordInput.getText().toString());
            // Type "0" marks a phone-and-password login, which makes performLogin send the
            // password instead of the profile fields.
            loginIntent.putExtra("type", "0");
            performLogin(loginIntent);
        }

    }

    private boolean isValidPhone(String phone) {
        return CommonUtils.isPhoneNumber(phone);
    }

    private boolean isValidPassword(String password) {
        return password.length() > 4;
    }

    final void performLogin(Intent intent) {
        // Without a network the call returns silently, showing neither a loading title nor a
        // message.
        if(NetworkUtils.isNetworkAvailable(this)) {
            // Type "3" skips the loading title; every other type shows it while the request runs.
            if(!intent.getStringExtra("type").equals("3")) {
                showLoadingTitle("登录中...");
            }

            org.xutils.http.RequestParams loginParams = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/User/LoginDo");
            loginParams.addBodyParameter("username", intent.getStringExtra("username"));
            loginParams.addBodyParameter("openid", intent.getStringExtra("openid"));
            loginParams.addBodyParameter("type", intent.getStringExtra("type"));
            loginParams.addBodyParameter("phonetype", "1");
            // Identifies the device alongside the fixed phone type "1" for every login type.
            loginParams.addBodyParameter("phonecode", GlobalData.getUUID());
            // Password logins send only the password; any other type sends the stu_ profile extras
            // from the intent instead, and a missing extra is read as null.
            if(intent.getStringExtra("type").equals("0")) {
                loginParams.addBodyParameter("password", intent.getStringExtra("password"));
            } else {
                loginParams.addBodyParameter("stu_name", intent.getStringExtra("stu_name"));
                loginParams.addBodyParameter("stu_sex", intent.getStringExtra("stu_sex"));
                loginParams.addBodyParameter("stu_phone", intent.getStringExtra("stu_phone"));
                loginParams.addBodyParameter("stu_age", intent.getStringExtra("stu_age"));
                loginParams.addBodyParameter("stu_photo", intent.getStringExtra("stu_photo"));
            }

            // The original intent goes to the callback with the request, so the response handling
            // can still read the login's extras.
            org.xutils.x.http().post(loginParams, new LoginResponseCallback(this, intent));
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any loading title left from performLogin before the superclass tears the activity
        // down.
        dismissLoading();
        super.onDestroy();
    }

}
