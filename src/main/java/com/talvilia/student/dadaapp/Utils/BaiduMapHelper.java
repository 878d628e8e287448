/*
 * Wraps the BaiduMap of one MapView to centre the map on a point and to label a point with a text
 * bubble. The map is taken from the view once, in the constructor.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图: 移动到位置, 显示位置名称
 */
public class BaiduMapHelper {

    private Context context;
    private BaiduMap baiduMap;

    public BaiduMapHelper(Context context, MapView mapView) {
        this.context = context;
        this.baiduMap = mapView.getMap();
    }

    /**
     * Centres the map on the position at street zoom.
     */
    public void moveToPosition(LatLng position) {
        // Builds a new status with only a target and a zoom and applies it at once, without
        // animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(16f).build()));
    }

    /**
     * Shows the name in an info window above the position.
     */
    public void showPositionInfo(String name, LatLng position) {
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        // The padding is in raw pixels, so the bubble looks smaller on denser screens.
        textView.setPadding(20, 10, 20, 10);
        // The last argument is the window's vertical offset, in pixels, from the position.
        baiduMap.showInfoWindow(new InfoWindow(textView, position, -47));
    }
}
