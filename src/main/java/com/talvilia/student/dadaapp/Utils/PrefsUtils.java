/*
 * Reads and writes app settings in the private "settings" preferences file: the chosen vehicle
 * type, the per-subject auto-remove switch for wrong answers, and the stored question-database
 * version. Each call fetches the preferences again and saves with apply(), so nothing is cached in
 * this class.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置: 车型, 答对后自动移除错题, 题库数据库版本
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "settings";
    private static final String KEY_CX = "cx_info";
    /**
     * Used as a prefix: subject "a" is stored under "auto_delete_a", so each subject keeps its own
     * switch.
     */
    private static final String KEY_AUTO_DELETE = "auto_delete_";
    private static final String KEY_DB_VERSION = "db_version";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 车型, "" until one is chosen.
     */
    public static String getCxInfo(Context context) {
        return getPrefs(context).getString(KEY_CX, "");
    }

    public static void saveCxInfo(Context context, String cx) {
        getPrefs(context).edit().putString(KEY_CX, cx).apply();
    }

    /**
     * 答对后自动移除错题, per subject; on by default.
     */
    public static boolean getAutoDelete(Context context, String subject) {
        // Defaults to true, so a subject the user has never changed auto-removes wrong answers.
        return getPrefs(context).getBoolean(KEY_AUTO_DELETE + subject, true);
    }

    public static void saveAutoDelete(Context context, String subject, boolean autoDelete) {
        getPrefs(context).edit().putBoolean(KEY_AUTO_DELETE + subject, autoDelete).apply();
    }

    /**
     * Whether a right answer in the mock exam clears the question's wrong record: the same
     * per-subject setting as getAutoDelete.
     */
    public static boolean isCollectEnabled(Context context, String subject) {
        // Reads the same key, so turning auto-delete off for a subject also turns this off.
        return getAutoDelete(context, subject);
    }

    public static int getDataBaseVersion(Context context) {
        // Returns 1 when no version has ever been saved.
        return getPrefs(context).getInt(KEY_DB_VERSION, 1);
    }

    public static void saveDataBaseVersion(Context context, int version) {
        getPrefs(context).edit().putInt(KEY_DB_VERSION, version).apply();
    }
}
