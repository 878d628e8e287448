/*
 * Receives geocoding results for DrivingFieldMapActivity and moves its Baidu map to the found
 * location at zoom level 11. Reverse-geocoding results are ignored.
 */
package com.talvilia.student.dadaapp.Activity;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class DrivingFieldGeoCodeListener implements OnGetGeoCoderResultListener {
    final DrivingFieldMapActivity activity;

    DrivingFieldGeoCodeListener(DrivingFieldMapActivity mActivity) {
        activity = mActivity;
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        //获取地理编码结果
        if (result == null || result.getLocation() == null) {
            // A null result, or one without a location, leaves the map where it is.
            return;
        }
        // The new MapStatus sets only the target and the zoom, and it is applied in a single
        // setMapStatus call.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(result.getLocation()).zoom(11).build());
        activity.mapView.getMap().setMapStatus(mapStatusUpdate);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        //获取反向地理编码结果
    }
}
