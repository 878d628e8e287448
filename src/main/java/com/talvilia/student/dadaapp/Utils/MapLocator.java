/*
 * Declares the callback that receives each new location fix.
 */
package com.talvilia.student.dadaapp.Utils;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 */
public class MapLocator {

    public interface LocationCallback {
        void onLocationChanged(BDLocation location);
    }
}
