/*
 * Stand-in for the WeChat open SDK's BaseReq (a billing service not served by any registry we
 * reach): a request the app sends to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
