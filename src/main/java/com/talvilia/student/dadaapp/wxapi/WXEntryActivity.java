/*
 * Receives WeChat's callbacks: on creation it hands the launching intent to an IWXAPI, which calls
 * onReq or onResp. Both forward to the static callback when one is set. The activity finishes
 * right after handling the intent, so it does not stay on screen.
 */
package com.talvilia.student.dadaapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页: 微信打开它时把请求和回应交给 callback，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 接收微信回调; null = 不处理
     */
    public static IWXAPIEventHandler callback;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        // The intent has already been handed to the API above, so the activity can close at once.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current; the API created in onCreate handles the new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // With no callback set, the request is dropped.
        if (callback != null) {
            callback.onReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // The static field is shared across the process, so whichever handler was set last
        // receives the reply.
        if (callback != null) {
            callback.onResp(resp);
        }
    }
}
