/*
 * Stand-in for the Baidu map SDK's TextureMapView (SDK not served by any registry we reach): the same
 * plain map view as the MapView stand-in.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to MapView, while the Baidu SDK's TextureMapView draws through a TextureView.
 */
public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
