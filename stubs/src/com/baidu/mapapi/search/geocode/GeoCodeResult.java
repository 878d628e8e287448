/*
 * Stand-in for the Baidu geocoding result (service not served by any registry we reach): "no result",
 * so no location.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    public LatLng getLocation() {
        return null;
    }
}
