/*
 * Stand-in for the Umeng push SDK's click tracker (SDK not served by any registry we reach): counts
 * the messages the app reports as opened.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;
    private final List<UMessage> clicked = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * Only listed in memory; the Umeng SDK reports the click to its servers.
     */
    public void trackMsgClick(UMessage message) {
        clicked.add(message);
    }
}
