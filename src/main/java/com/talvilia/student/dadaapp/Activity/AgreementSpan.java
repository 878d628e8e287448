/*
 * Makes a span of text clickable so a tap opens WebViewActivity on the user agreement page, whose
 * address is AppConstants.BASE_URL plus a fixed path. The span is drawn in the action bar colour
 * with no underline.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;

/**
 * 用户协议的链接文本
 */
class AgreementSpan extends ClickableSpan {
	final RegisterActivity activity;

	AgreementSpan(RegisterActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity.getBaseContext(),
				WebViewActivity.class);
		intent.putExtra("title", "示例驾考用户协议");
		intent.putExtra("url", AppConstants.BASE_URL
				+ "/html/about/yhxy.html");
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call sets the default link colour and underline first, so the two settings
		// below must come after it to take effect.
		super.updateDrawState(ds);
		ds.setColor(activity.getResources().getColor(
                R.color.actionbar_color));// 设置文本颜色
		// 去掉下划线
		ds.setUnderlineText(false);
	}
}
