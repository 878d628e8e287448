/*
 * Stand-in for the Baidu reverse-geocoding result (service not served by any registry we reach).
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
