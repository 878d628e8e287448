/*
 * Umeng push handler that, for custom messages, records a click through UTrack and logs the custom
 * payload and every extra key-value pair.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;

import com.logging.util.AppLog;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;

import java.util.Map;

/**
 * 友盟推送 定制消息处理器
 */
class CustomMessageHandler extends UmengMessageHandler {
    final GlobalData app;

    CustomMessageHandler(GlobalData application) {
        super();
        this.app = application;
    }

    /**
     * 处理自定义消息
     */
    @Override
    public void dealWithCustomMessage(final Context context, final com.umeng.message.entity.UMessage msg) {
        // The stored application object supplies the context UTrack is given.
        UTrack.getInstance(app.getApplicationContext()).trackMsgClick(msg);
        AppLog.e("自定义消息 : " + msg.custom);
        Map<String, String> extra = msg.extra;
        for (String key : extra.keySet()) {
            AppLog.e(key + " : " + extra.get(key));
        }
    }
}
