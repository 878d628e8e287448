/*
 * Stand-in for the Baidu map SDK's BaiduMap (SDK not served by any registry we reach): keeps the map's
 * status, type, location layer, markers and info window that the app sets, shows them on its MapView
 * stand-in and calls the app's marker listener when a marker is tapped.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    final MapView view;
    MapStatus status = new MapStatus.Builder().zoom(12f).build();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener markerClickListener;
    /** The info window shown, if any (its view is the app's, so its tag stays the app's). */
    InfoWindow infoWindow;
    private final UiSettings uiSettings = new UiSettings();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            status = update.status;
        } else {
            status = new MapStatus.Builder().target(status.target).zoom(update.status.zoom).build();
        }
        view.requestLayout();
    }

    /**
     * The map type and the location-layer settings are kept in private fields the stub never
     * reads, so unlike the SDK it draws no other map type and no location marker.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Adds a marker drawn with the option's icon; a tap on it goes to the marker listener. */
    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options.position, options.extraInfo);
        ImageView icon = new ImageView(view.getContext());
        if (options.icon != null) {
            icon.setImageBitmap(options.icon.bitmap);
        }
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        view.removeAllViews();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        if (this.infoWindow != null) {
            view.removeView(this.infoWindow.view);
        }
        this.infoWindow = infoWindow;
        if (infoWindow.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.view.getParent()).removeView(infoWindow.view);
        }
        view.addView(infoWindow.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
