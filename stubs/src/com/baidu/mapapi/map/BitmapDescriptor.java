/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (SDK not served by any registry we reach).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
