/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (SDK not served by any registry we reach).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
