/*
 * Stand-in for the Baidu location SDK's listener interface (SDK not served by any registry we reach).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
