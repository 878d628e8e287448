/*
 * Handles both account registration (type 0) and password reset (any other type) on one form of
 * phone, SMS code and password. Tapping the code button checks the phone number and then requests
 * a code. Tapping the action button runs validateInput, then posts to the register or the reset
 * endpoint. The server replies go to separate callback classes. CodeCountDownTimer drives the code
 * button's countdown text and its enabled state.
 */
package com.talvilia.student.dadaapp.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.PrefsHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.umeng.message.UmengRegistrar;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends ToolbarActivity {
	@ViewInject(R.id.editText_phone)
	EditText phoneEdit;
	@ViewInject(R.id.editText_verification)
	private EditText verifyEdit;
	@ViewInject(R.id.editText_password)
	EditText passwordEdit;
	@ViewInject(R.id.dada_agreement)
	private TextView agreementText;
	@ViewInject(R.id.action_button)
	private Button actionButton;
	@ViewInject(R.id.get_verification)
	Button codeButton;

	PrefsHelper userInfoDb;

	/**
	 * Taken from the "type" intent extra; 0 selects registration, and every other value selects
	 * password reset.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		setTitle(type == 0 ? "注册" : "忘记密码");
		initViews();
	}

	private void initViews() {
		userInfoDb = new PrefsHelper(x.app(), "user_info");
		actionButton.setText(type == 0 ? "加入嗒嗒学车" : "重置密码");
		if (type == 0) {
			SpannableStringBuilder style = new SpannableStringBuilder(agreementText.getText().toString());
			// Makes characters 8 through 15 of the agreement text a clickable AgreementSpan.
			// LinkMovementMethod below is needed for taps on the span to register.
			style.setSpan(new AgreementSpan(this), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementText.setText(style);
			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			agreementText.setVisibility(View.GONE);
		}
	}

	@Event(value = {R.id.get_verification, R.id.action_button})
	private void onButtonClicked(View v) {
		switch (v.getId()) {
			case R.id.get_verification:
				// The button is disabled before validation so repeated taps cannot send duplicate
				// requests; it is re-enabled only when the number is rejected.
				codeButton.setEnabled(false);
				codeButton.setTextColor(AndroidUtils.getColor(RegisterActivity.this, R.color.hint_text_color));
				String phone = phoneEdit.getText().toString();
				if (phone.isEmpty() || !PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
					codeButton.setEnabled(true);
					codeButton.setTextColor(com.talvilia.student.dadaapp.Utils.AndroidUtils.getColor(RegisterActivity.this.getBaseContext(), R.color.actionbar_color));
					ToastUtils.show("请输入正确的手机号!");
				} else {
					requestVerifyCode();
				}
				break;
			case R.id.action_button:
				if (validateInput()) {
					if (type == 0) {
						register();
					} else {
						updatePassword();
					}
				}
				break;
		}
	}

	/**
	 * 请求认证码
	 */
	private void requestVerifyCode() {
		// With no network the button is made tappable again and no loading state is shown.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			codeButton.setEnabled(true);
			return;
		}
		showLoading();

		RequestParams params = new RequestParams(AppConstants.BASE_URL + "/User/GetCode");
		params.addQueryStringParameter("tel", phoneEdit.getText().toString());
		x.http().get(params, new SendCodeCallback(this));
	}

	private void register() {
		if (NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
			showLoading();

			RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/User/RegDo");
			params.addBodyParameter("username", phoneEdit.getText().toString());
			params.addBodyParameter("password", passwordEdit.getText().toString());
			params.addBodyParameter("verify", verifyEdit.getText().toString());
			params.addBodyParameter("phonetype", "1");
			// Sends the Umeng push registration id as the device code for this account.
			params.addBodyParameter("phonecode", UmengRegistrar.getRegistrationId(this));
			x.http().post(params, new RegisterResultCallback(this));
		}
	}

	private void updatePassword() {
		if (NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
			showLoading();

			RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/User/UserPassUp");
			params.addBodyParameter("username", phoneEdit.getText().toString());
			params.addBodyParameter("password", passwordEdit.getText().toString());
			params.addBodyParameter("verify", verifyEdit.getText().toString());
			x.http().post(params, new RegisterRetryCallback(this));
		}
	}

	/**
	 * Checks the fields in order and toasts only the first failure. A password needs at least 5
	 * characters, since a length of 4 or less is rejected.
	 */
	private boolean validateInput() {
		boolean res = false;
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			ToastUtils.show("手机号不能为空");
		} else if (TextUtils.isEmpty(verifyEdit.getText())) {
			ToastUtils.show("验证码不能为空");
		} else if (TextUtils.isEmpty(passwordEdit.getText())) {
			ToastUtils.show("密码不能为空");
		} else if (passwordEdit.getText().length() <= 4) {
			ToastUtils.show("密码长度必须大于4位");
		} else if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneEdit.getText().toString())) {
			ToastUtils.show("请输入正确的手机号");
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Counts down on the code button. For example, a tick with 59000 ms left shows "(59)秒" and
	 * keeps the button disabled, and onFinish restores the label and colour and enables it.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setText("获取验证码");
			codeButton.setTextColor(AndroidUtils.getColor(RegisterActivity.this.getBaseContext(), R.color.actionbar_color));
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setEnabled(false);
			codeButton.setTextColor(AndroidUtils.getColor(RegisterActivity.this.getBaseContext(), R.color.hint_text_color));
			codeButton.setText("(" + (millisUntilFinished / 1000) + ")秒");
		}
	}
}
