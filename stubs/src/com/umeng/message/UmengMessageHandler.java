/*
 * Stand-in for the Umeng push SDK's message handler (SDK not served by any registry we reach): the
 * push agent hands each received message to it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
        UTrack.getInstance(context).trackMsgClick(message);
    }
}
