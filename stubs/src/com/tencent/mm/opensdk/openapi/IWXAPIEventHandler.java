/*
 * Stand-in for the WeChat open SDK's IWXAPIEventHandler (WeChat sign-in and pay, a billing service
 * not served by any registry we reach): receives what WeChat hands to the app's wxapi activities.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
