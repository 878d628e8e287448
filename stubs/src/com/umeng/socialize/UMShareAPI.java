/*
 * Stand-in for the Umeng share SDK's sign-in entry (a sign-in service not served by any registry we
 * reach). An OAuth sign-in answers with the account that a test's own call gave for the platform
 * (setAccount), and cancels when none was given. Answers come on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The platform account a sign-in answers with (the platform's profile fields); null: none. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(profile));
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Empty here; in the Umeng SDK this must forward the sign-in answer a platform returns through
     * the activity result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the platforms answer in-process here: no activity result is theirs
    }

    /**
     * onError is never called here; the Umeng SDK calls it when a platform's sign-in fails.
     */
    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account = accounts.get(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, new HashMap<>(account));
                }
            }
        });
    }
}
