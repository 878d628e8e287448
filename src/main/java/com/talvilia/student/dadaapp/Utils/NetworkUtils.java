/*
 * Checks connectivity, reads the preferred APN proxy into static fields, and percent-encodes
 * strings for URLs. isNetworkAvailable combines the Wi-Fi and mobile checks and shows a toast when
 * both are down. urlEncodeUtf8 is a UTF-8 wrapper around urlEncode that turns its checked
 * exception into a RuntimeException.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;

public class NetworkUtils {
    private static String proxyHost = null;
    private static int proxyPort = 0;

    public NetworkUtils() {
    }

        /**
         * Returns true if either Wi-Fi or mobile data reports connected. No other network type is
         * checked, so a device using only another transport counts as offline.
         */
        public static boolean isNetworkAvailable(Context ctx) {
        boolean wifiConnected = isWifiConnected(ctx);
        boolean mobileConnected = isMobileConnected(ctx);
        if(!wifiConnected && !mobileConnected) {
            ToastUtils.showToast("无网络连接!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills proxyHost and proxyPort from the first row of the preferred-APN content provider. A
     * SecurityException is logged and leaves both fields as they were.
     */
    private static void readPreferredApn(Context ctx) {
        try {
            Uri uri = Uri.parse("content://telephony/carriers/preferapn");
            ContentResolver resolver = ctx.getContentResolver();
            Cursor c = resolver.query(uri, null, null, null, null);
            if(c != null && c.moveToFirst()) {
                proxyHost = c.getString(c.getColumnIndex("proxy"));
                proxyPort = c.getInt(c.getColumnIndex("port"));
            }

            c.close();
        } catch (SecurityException e) {
            com.logging.util.AppLog.e(e.toString());
            e.printStackTrace();
        }

    }

    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager cmgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ntinfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no network of that type, which counts as
        // not connected.
        return ntinfo != null?ntinfo.isConnected():false;
    }

    public static boolean isMobileConnected(Context ctx) {
        ConnectivityManager cmgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ntinfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ntinfo != null?ntinfo.isConnected():false;
    }

    public static String urlEncodeUtf8(String s) {
        try {
            return urlEncode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 编码出错");
        }
    }

    public static String urlEncode(String s, String enc) throws UnsupportedEncodingException {
        byte[] rawBytes = s.getBytes(enc);
        StringBuilder ret = new StringBuilder(rawBytes.length);

        for(int i = 0; i < rawBytes.length; ++i) {
            // Java bytes are signed, so negative values get 256 added, e.g. -61 becomes 195 and is
            // written as %C3.
            int decimal = rawBytes[i] < 0?rawBytes[i] + 256:rawBytes[i];
            // Keeps printable ASCII 33 to 126 except " % < > [ \ ] ^ ` { | }. Every other byte,
            // including space and all non-ASCII bytes, becomes %XX, so "a b" gives "a%20b". The
            // characters / ? & = + # pass through unchanged.
            if(decimal > 32 && decimal < 127 && decimal != 34 && decimal != 37 && decimal != 60 && decimal != 62 && decimal != 32 && decimal != 91 && decimal != 92 && decimal != 93 && decimal != 94 && decimal != 96 && decimal != 123 && decimal != 124 && decimal != 125) {
                ret.append((char)decimal);
            } else {
                ret.append(String.format("%%%02X", new Object[]{Integer.valueOf(decimal)}));
            }
        }

        return ret.toString();
    }
}
