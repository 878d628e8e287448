/*
 * Turns a third-party sign-in through the Umeng social SDK into an app login. While autoLogin is
 * set, a callback with action 0 asks the SDK for the user's profile through
 * loginActivity.authListener. A callback with action 2, or any callback once autoLogin is false,
 * copies the profile fields into an Intent and passes it to loginActivity.performLogin. The
 * Intent's type extra, 1 for WEIXIN, 2 for QQ and 3 for SINA, is what LoginResponseCallback later
 * reads back as the login type.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * 第三方用户授权回调
 */
class ShareLoginAuthListener implements UMAuthListener {
    final LoginActivity loginActivity;

    ShareLoginAuthListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        com.logging.util.AppLog.e(platform.name());
        com.logging.util.AppLog.e(Integer.valueOf(action));
        // Action 0 with autoLogin set only requests the profile; no login is sent from this
        // branch.
        if (action == 0 && loginActivity.autoLogin) {
            ToastUtils.showToast("登录成功");
            // Only SINA turns autoLogin off here, so its next callback takes the second branch
            // even if its action is not 2.
            if (platform == SHARE_MEDIA.SINA) {
                loginActivity.autoLogin = false;
            }
            loginActivity.shareApi.getPlatformInfo(loginActivity, platform, loginActivity.authListener);
        } else if (action == 2 || !loginActivity.autoLogin) {
            Intent intent = new Intent();
            if (platform == SHARE_MEDIA.WEIXIN) {
                com.logging.util.AppLog.e("获取微信用户信息成功 : ");
                String s_unionid = data.get("unionid");
                String s_openid = data.get("openid");
                String s_nickname = data.get("nickname");
                String s_sex = data.get("sex");
                String s_headimgurl = data.get("headimgurl");
                // WEIXIN uses unionid as the username and passes sex through unchanged.
                intent.putExtra("username", s_unionid);
                intent.putExtra("openid", s_openid);
                intent.putExtra("type", "1");
                intent.putExtra("stu_name", s_nickname);
                intent.putExtra("stu_sex", s_sex);
                intent.putExtra("stu_phone", "");
                intent.putExtra("stu_age", "");
                intent.putExtra("stu_photo", s_headimgurl);
            }
            if (platform == SHARE_MEDIA.QQ) {
                com.logging.util.AppLog.e("获取QQ用户信息成功 : ");
                String s_uid = data.get("openid");
                String s_username = data.get("screen_name");
                String s_gender = data.get("gender");
                String s_iconurl = data.get("profile_image_url");
                intent.putExtra("username", s_uid);
                // QQ and SINA both use the one id for username and openid.
                intent.putExtra("openid", s_uid);
                intent.putExtra("type", "2");
                intent.putExtra("stu_name", s_username);
                // QQ gender is mapped to 1 for 男 and 0 for anything else; a missing gender key
                // makes equals throw NullPointerException.
                intent.putExtra("stu_sex", s_gender.equals("男") ? "1" : "0");
                intent.putExtra("stu_phone", "");
                intent.putExtra("stu_age", "");
                intent.putExtra("stu_photo", s_iconurl);
            }
            if (platform == SHARE_MEDIA.SINA) {
                com.logging.util.AppLog.e("获取微博用户信息成功 : ");
                String s_uid = data.get("uid");
                String s_username = data.get("screen_name");
                String s_gender = data.get("gender");
                String s_iconurl = data.get("profile_image_url");
                intent.putExtra("username", s_uid);
                intent.putExtra("openid", s_uid);
                intent.putExtra("type", "3");
                intent.putExtra("stu_name", s_username);
                // SINA gender is passed on exactly as the SDK gives it.
                intent.putExtra("stu_sex", s_gender);
                intent.putExtra("stu_phone", "");
                intent.putExtra("stu_age", "");
                intent.putExtra("stu_photo", s_iconurl);
            }

            // 只记录字段名，授权数据中可能含有令牌
            Set<String> keys = data.keySet();
            for (String key : keys) {
                com.logging.util.AppLog.e(platform.name() + " : " + key);
            }
            // A platform other than these three still reaches performLogin, with an Intent
            // carrying no extras.
            loginActivity.performLogin(intent);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Failures and cancels only log and toast; no login is attempted.
        com.logging.util.AppLog.e(throwable.getMessage());
        Toast.makeText(loginActivity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(loginActivity.getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
    }
}
