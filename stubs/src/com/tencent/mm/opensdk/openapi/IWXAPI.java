/*
 * Stand-in for the WeChat open SDK's IWXAPI (WeChat sign-in and pay, a billing service not served by
 * any registry we reach).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when WeChat cannot take it. */
    boolean sendReq(BaseReq req);

    /** Passes WeChat's answer carried by intent to handler; false when intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
