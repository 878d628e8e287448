/*
 * Stand-in for the Baidu location SDK's LocationClient (SDK not served by any registry we reach; the
 * location comes from a device). A started client reports to its listeners the fix the device gives
 * through provideLocation (a test or a run gives one), on the main thread; with none given it reports
 * nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation deviceLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocation lastKnown;

    /**
     * The context is ignored here, while the SDK's client uses it to reach the device's location
     * service.
     */
    public LocationClient(Context context) {
    }

    /** The device's fix: every started client reports it to its listeners. */
    public static void provideLocation(BDLocation location) {
        deviceLocation = location;
        synchronized (started) {
            for (LocationClient client : started) {
                client.report(location);
            }
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike the SDK's client, which locates the device itself, a started stub client reports only
     * fixes given through provideLocation, at once if one was given before.
     */
    public void start() {
        synchronized (started) {
            if (started.contains(this)) {
                return;
            }
            started.add(this);
        }
        if (deviceLocation != null) {
            report(deviceLocation);
        }
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public BDLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void report(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) {
                    return;
                }
                lastKnown = location;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
