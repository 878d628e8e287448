/*
 * Stand-in for the Baidu map SDK's UiSettings (SDK not served by any registry we reach).
 */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean scrollGesturesEnabled = true;

    /**
     * Only stored and never read, unlike the Baidu SDK, where false stops map dragging.
     */
    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
