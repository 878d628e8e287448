/*
 * Stand-in for the Umeng share SDK's platform enum (SDK not served by any registry we reach).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four platforms; the Umeng enum lists many more.
     */
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
