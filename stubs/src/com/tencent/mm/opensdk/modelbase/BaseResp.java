/*
 * Stand-in for the WeChat open SDK's BaseResp (a billing service not served by any registry we
 * reach): WeChat's answer to a request; errCode 0 = done, -2 = the user cancelled.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /**
     * Only three codes here; the WeChat SDK also defines codes for sent-failed, auth-denied and
     * unsupported.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
