/*
 * Stand-in for the Baidu map SDK's MapView (the SDK is a renderer not served by any registry we reach):
 * a plain view that keeps what the app sets on its BaiduMap and shows the markers and the info window
 * at their positions around the map's centre; tapping a marker calls the app's marker listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean scaleShown = true;
    private boolean zoomShown = true;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only stores the flag; no scale bar is drawn, unlike the Baidu SDK's MapView, which shows or
     * hides one.
     */
    public void showScaleControl(boolean show) {
        scaleShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomShown = show;
    }

    /**
     * Only sets a flag; the Baidu SDK's MapView resumes its map rendering here and pauses it in
     * onPause.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** Places the overlays: one degree spans 2^zoom * 256 / 360 pixels around the centre. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            InfoWindow window = map.infoWindow != null && map.infoWindow.view == child ? map.infoWindow : null;
            LatLng position = tag instanceof Marker ? ((Marker) tag).getPosition()
                    : window != null ? window.position : null;
            if (position == null || map.status.target == null) {
                continue;
            }
            double scale = Math.pow(2, map.status.zoom) * 256 / 360;
            int x = (int) ((right - left) / 2 + (position.longitude - map.status.target.longitude) * scale);
            // Latitude is scaled like longitude, unlike the Mercator projection the Baidu SDK
            // draws with.
            int y = (int) ((bottom - top) / 2 - (position.latitude - map.status.target.latitude) * scale);
            int offset = window != null ? window.yOffset : 0;
            x -= child.getMeasuredWidth() / 2;
            y += offset - child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
