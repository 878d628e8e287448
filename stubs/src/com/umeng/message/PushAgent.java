/*
 * Stand-in for the Umeng push SDK's agent (a push service not served by any registry we reach): it
 * registers the device (UmengRegistrar) when enabled and hands received messages to the app's handler.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private boolean enabled;
    private int appStarts;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void onAppStart() {
        appStarts++;
    }

    public void enable() {
        enabled = true;
        UmengRegistrar.getRegistrationId(context);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A custom message pushed to this device. */
    public void receive(UMessage message) {
        if (enabled) {
            messageHandler.dealWithCustomMessage(context, message);
        }
    }
}
