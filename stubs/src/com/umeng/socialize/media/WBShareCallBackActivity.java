/*
 * Stand-in for the Umeng share SDK's Weibo callback activity (SDK not served by any registry we
 * reach): the Weibo app returns to it after a share; here it closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
