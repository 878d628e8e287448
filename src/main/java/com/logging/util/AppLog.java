/*
 * Sends the app's messages to the Android log under one tag, and only while
 * BuildConfig.LOG_ENABLED is set, so turning that flag off silences every call. Errors go at error
 * level, plain messages at info level, and joined or JSON text at debug level. error and logError
 * just forward to e; info and logResponse just forward to log.
 */
package com.logging.util;

import android.util.Log;

import com.talvilia.student.dadaapp.BuildConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one logger: writes through android.util.Log when BuildConfig.LOG_ENABLED.
 */
public final class AppLog {
    /**
     * Every level uses this one tag, so filtering logcat on it shows all of the app's output.
     */
    private static final String TAG = "dadaapp";

    private AppLog() {
    }

    public static void e(Object msg) {
        if (BuildConfig.LOG_ENABLED) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        e(msg);
    }

    public static void logError(Object msg) {
        e(msg);
    }

    public static void d(Object... msgs) {
        if (BuildConfig.LOG_ENABLED) {
            StringBuilder text = new StringBuilder();
            for (Object msg : msgs) {
                // A space goes before every piece but the first: d("page", 2, null) logs "page 2
                // null".
                text.append(text.length() == 0 ? "" : " ").append(msg);
            }
            Log.d(TAG, text.toString());
        }
    }

    public static void log(Object msg) {
        if (BuildConfig.LOG_ENABLED) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void info(Object msg) {
        log(msg);
    }

    public static void logResponse(Object msg) {
        log(msg);
    }

    /** Logs a JSON body indented, or as it is when it is not JSON. */
    public static void json(String json) {
        if (!BuildConfig.LOG_ENABLED) {
            return;
        }
        String text = json;
        try {
            // A null body becomes "" here and matches neither bracket, so text stays null and is
            // logged below as "null".
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException ignored) {
            // not JSON: logged as it is
        }
        // Text that starts with a bracket but fails to parse, such as "{x", lands here unchanged
        // because the exception leaves text as it was.
        Log.d(TAG, String.valueOf(text));
    }
}
