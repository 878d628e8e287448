/*
 * Stand-in for the Umeng analytics SDK (a statistics service not served by any registry we reach):
 * keeps the page and activity the app reports as shown.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static boolean activityDurationTrack = true;
    private static String currentPage;
    private static String currentScreen;

    /**
     * Only stored here; in the Umeng SDK false stops automatic per-activity page statistics.
     */
    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
        currentScreen = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(currentScreen)) {
            currentScreen = null;
        }
    }
}
