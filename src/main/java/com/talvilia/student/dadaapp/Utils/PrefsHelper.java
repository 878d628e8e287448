/*
 * Wraps one private SharedPreferences file chosen by name. All writes go through apply(), which
 * updates memory at once and saves to disk in the background.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取. Missing strings read as "", missing booleans as false.
 */
public class PrefsHelper {

    private SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void put(String key, String value) {
        // A read right after apply() already sees the new value, even before the disk write
        // finishes.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        // Same as put(String, String).
        put(key, value);
    }

    public void clear() {
        // Removes every key in this file only; other preference files are untouched.
        prefs.edit().clear().apply();
    }
}
