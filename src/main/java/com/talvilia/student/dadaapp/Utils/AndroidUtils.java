/*
 * Static Android helpers: date arithmetic, resource lookups, runtime permission requests, and
 * small file and asset access. Every date method first copies its input into a fresh Calendar, so
 * the caller's Calendar or Date is never changed. getDrawable2 and getColor choose the overload
 * that suits the running API level. The permission methods only start a request. The user's answer
 * reaches the activity's onRequestPermissionsResult later, told apart by the request code each
 * method passes.
 */
package com.talvilia.student.dadaapp.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AndroidUtils {
    /**
     * 获取两个整数之间的随机数
     */
    public static int randomInt(int min, int max) {
        // Scales the random fraction by a power of ten with as many digits as the larger
        // magnitude, takes it modulo the range size, then shifts it by min. For min=1, max=6: 6
        // has one digit, so the fraction is scaled to [0,10). Modulo 6 gives [0,6), adding 1 gives
        // [1,7), and the int cast yields 1 to 6 inclusive.
        return (int) (Math.random() * Math.pow(10, String.valueOf(Math.max(Math.abs(min), Math.abs(max))).length()) % (max + 1 - min) + min);
    }

    /**
     * 返回yyyy-MM-dd 格式的日期的去掉日的部分,如2015-10-09 返回 2015-10
     */
    public static String trimToYearMonth(String date) {
        // Input that does not split into exactly three dash-separated parts is returned unchanged,
        // for example a value that already holds only year and month.
        String[] arr = date.split("-");
        if (arr.length == 3) {
            return arr[0] + "-" + arr[1];
        }
        return date;
    }

    /**
     * 获取上个月有多少天
     *
     * @param calendar 当月任意一天
     * @return 返回上个月有多少天
     */
    public static int daysInPreviousMonth(Calendar calendar) {
        // Subtracting a month clamps the day to the shorter month, so a copy of the 31st of March
        // lands on the last day of February and February's length is returned.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(calendar.getTime());

        tempCal.add(Calendar.MONTH, -1);
        return tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取某月有多少天
     *
     * @param calendar 任意一天
     * @return 返回这个月有多少天
     */
    public static int daysInMonth(Calendar calendar) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(calendar.getTime());
        return tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Calendar firstDayOfMonth(Calendar calendar) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(calendar.getTime());

        // Only the day field changes; the time of day of the input is kept in the returned copy.
        tempCal.set(Calendar.DATE, 1);
        return tempCal;
    }

    public static Date previousMonth(Date date) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);

        // Month arithmetic clamps to the target month's length: the 31st of March moved back one
        // month becomes the last day of February.
        tempCal.add(Calendar.MONTH, -1);
        return tempCal.getTime();
    }

    public static Date nextMonth(Date date) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);

        tempCal.add(Calendar.MONTH, 1);
        return tempCal.getTime();
    }

    public static Date previousDay(Date date) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);

        // Rolls across month and year boundaries, so the first of a month yields the last day of
        // the month before.
        tempCal.add(Calendar.DAY_OF_MONTH, -1);
        return tempCal.getTime();
    }

    public static Date nextDay(Date date) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);

        tempCal.add(Calendar.DAY_OF_MONTH, 1);
        return tempCal.getTime();
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable2(Context context, int resId) {
        // The two-argument getDrawable exists from API 21; a null theme there matches the
        // single-argument call used on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resId, null);
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    public static Bitmap decodeBitmap(Context context, int imageId) {
        return BitmapFactory.decodeResource(context.getResources(), imageId);
    }

    public static int[] getImageSize(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource allocates no pixels and only fills outWidth
        // and outHeight, which are returned as {width, height}.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        // The theme-aware getColor overload exists from API 23; older devices use the deprecated
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(resId, null);
        } else {
            return context.getResources().getColor(resId);
        }
    }

    public static String getDeviceId(Activity activiy) {
        String deviceid = "";
        // From API 23, a missing READ_PHONE_STATE grant starts a request with code 1 and this call
        // returns the empty string. The caller has to call again once the grant arrives. Below API
        // 23 the identifier is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activiy, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                TelephonyManager tm = (TelephonyManager) activiy.getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice = tm.getDeviceId();

                deviceid = tmDevice;
            }
        } else {
            TelephonyManager tm = (TelephonyManager) activiy.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = tm.getDeviceId();

            deviceid = tmDevice;
        }
        return deviceid;
    }

    public static void requestStoragePermission(Activity activiy) {
        // 存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write grant is checked, but read and write are requested together under
            // code 2.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activiy, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    public static void requestPhoneStatePermission(Activity activiy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Each method uses its own request code (1 device id, 2 storage, 3 location, 4
                // phone state, 5 settings, 6 APN) so the result callback can tell the requests
                // apart.
                ActivityCompat.requestPermissions(activiy, new String[]{Manifest.permission.READ_PHONE_STATE}, 4);
            }
        }
    }

    public static void requestApnPermission(Activity activiy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, "android.permission.WRITE_APN_SETTINGS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activiy, new String[]{"android.permission.WRITE_APN_SETTINGS"}, 6);
            }
        }
    }

    public static void requestSettingsPermission(Activity activiy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activiy, new String[]{Manifest.permission.WRITE_SETTINGS}, 5);
            }
        }
    }

    public static void requestLocationPermission(Activity activiy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only fine location is checked; fine and coarse are requested together under code 3.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activiy, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activiy, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                        .permission.ACCESS_COARSE_LOCATION}, 3);
            }
        }
    }

    /**
     * Returns names, not paths, of the direct children that are not directories, without
     * descending into subfolders. A missing path, a path where listFiles gives null, or an empty
     * folder all give an empty list.
     */
    public static List<String> listFileNames(String path) {
        List<String> fileNameList = new ArrayList<>();
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                // 只获取文件
                for (File fileIndex : files) {
                    if (fileIndex.isDirectory()) {
                        continue;
                    }
                    fileNameList.add(fileIndex.getName());
                }
            }
        }
        return fileNameList;
    }

    /**
     * Returns null after printing the stack trace when the asset cannot be opened; a non-null
     * stream belongs to the caller to close.
     */
    public static InputStream openAsset(Activity activity, String path) {
        AssetManager assetManager = activity.getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        // args fill the format specifiers of the string resource, as String.format would.
        return context.getResources().getString(resId, args);
    }
}
