/*
 * Static helpers used across screens. They place school and training-ground markers on a Baidu map
 * and turn a time into a relative label. They also fit a coloured view under a translucent status
 * bar, check phone and ID numbers by regex, log through AppLog and round decimal strings. The
 * helpers keep no state; both patterns are compiled once and shared.
 */
package com.talvilia.student.dadaapp.Utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Gson.DrivingList;

import org.xutils.http.RequestParams;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具: 地图标点, 时间显示, 状态栏, 输入校验, 日志
 */
public class CommonUtils {

    /**
     * The ^ and $ anchors with matches() mean the whole text must fit, so surrounding spaces or a
     * leading country code fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A lowercase x is accepted as well as X.
     */
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    /**
     * 驾校标点: the view drawn at the school's position, the school kept under "driving" for the
     * marker click.
     */
    public static void addDrivingMarker(DrivingList.ResDataEntity info, View view, BaiduMap map) {
        Bundle bundle = new Bundle();
        // Both marker kinds store their object under the same key, so one marker-click handler can
        // read either kind.
        bundle.putParcelable("driving", info);
        // LatLng takes latitude first, so sch_y is read as latitude and sch_x as longitude; a
        // value that is not a number throws NumberFormatException.
        LatLng position = new LatLng(Double.parseDouble(info.getSch_y()), Double.parseDouble(info.getSch_x()));
        map.addOverlay(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromView(view)).extraInfo(bundle));
    }

    /**
     * 场地标点, like addDrivingMarker with the training ground under "driving".
     */
    public static void addSchoolAreaMarker(DrivingInfo.ResDataEntity.SchoolAreaEntity area, View view, BaiduMap map) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("driving", area);
        LatLng position = new LatLng(Double.parseDouble(area.getY()), Double.parseDouble(area.getX()));
        map.addOverlay(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromView(view)).extraInfo(bundle));
    }

    /**
     * 刚刚 / n分钟前 / n小时前 / n天前, then the date. The time is read with pattern, or as Unix
     * seconds when pattern is null or empty; a time that does not parse is returned as it is.
     */
    public static String formatRelativeTime(String time, String pattern) {
        Date date;
        try {
            if (pattern == null || pattern.isEmpty()) {
                // Seconds are turned into milliseconds, so "90" becomes 90000.
                date = new Date(Long.parseLong(time) * 1000);
            } else {
                // SimpleDateFormat uses the device's default locale and time zone. Text that does
                // not fit the pattern throws ParseException, and the text is returned as it is.
                date = new SimpleDateFormat(pattern).parse(time);
            }
        } catch (NumberFormatException | ParseException e) {
            return time;
        }
        // Example: a time 7500 seconds ago gives 7500 / 3600 = 2, so "2小时前"; 90 seconds ago gives
        // "1分钟前".
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        // A time in the future gets the plain date instead of a negative count.
        if (seconds < 0) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 30 * 24 * 60 * 60) {
            return seconds / (24 * 60 * 60) + "天前";
        }
        // From 30 days (2592000 seconds) on, only the date is shown.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static int getStatusBarHeight() {
        Resources resources = GlobalData.newInstance().getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, and the height is then 0.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 身份证号: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isIdCard(String text) {
        return ID_CARD_PATTERN.matcher(text).matches();
    }

    /**
     * 手机号: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return PHONE_PATTERN.matcher(text).matches();
    }

    public static void logDebug(String message) {
        // Goes through AppLog.d, so nothing is written unless BuildConfig.LOG_ENABLED is set;
        // logRequest does the same.
        AppLog.d(message);
    }

    public static void logRequest(RequestParams params) {
        AppLog.d(params.toString());
    }

    /**
     * 沉浸式状态栏 for KitKat: the status bar turns translucent and a view of its height in the
     * given colour is laid under it.
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        // The translucent flag lets the decor view draw under the bar. The coloured view added
        // next sits at the top of the decor at the bar's height, so it fills the bar's area.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusBarView = new View(activity);
        statusBarView.setBackgroundColor(AndroidUtils.getColor(activity, colorResId));
        ((ViewGroup) window.getDecorView()).addView(statusBarView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // setContentView must already have been called; otherwise there is no child to pad, and
        // the content draws under the bar.
        if (content.getChildCount() > 0) {
            // fitsSystemWindows pads the layout by the bar's height, so it starts below the
            // coloured view.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    /**
     * "123.456", 2 gives "123.46".
     */
    public static String toBigDecimal(String value, int scale) {
        // HALF_UP rounds ties away from zero: "1.005", 2 gives "1.01", and "-1.005" gives "-1.01".
        // toPlainString avoids exponent form, so "1E+3", 0 gives "1000". A value that is not a
        // number throws NumberFormatException.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
