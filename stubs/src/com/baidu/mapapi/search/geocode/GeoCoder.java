/*
 * Stand-in for the Baidu geocoding service (an online service not served by any registry we reach):
 * every query answers "no result", on the main thread, to the listener set by then.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored and no lookup happens, where the Baidu service geocodes its city and
     * address.
     */
    public boolean geocode(GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult());
                }
            }
        });
        return true;
    }
}
