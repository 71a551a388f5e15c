/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a positioning service that cannot be
 * had here. Written for this project with only the members the app (and its location helper)
 * needs. A position comes only from the system property "stub.location" ("lat,lng" in degrees);
 * without it every request reports no fix (locType TypeCriteriaException, coordinates
 * Double.MIN_VALUE), the failure the real service gives when it cannot locate.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() delivers a fix to the registered listeners on the main looper, then one every scan span
 * (when the span is 1000 ms or more) until stop(); requestLocation() asks for one more fix.
 */
public class LocationClient {
    /** System property giving the device position as "lat,lng". */
    public static final String LOCATION_PROPERTY = "stub.location";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<BDAbstractLocationListener>();
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            dispatch(currentLocation());
            int span = option.getScanSpan();
            if (span >= 1000) {
                main.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) abstractListeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(deliver);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one fix now: 0 when accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started) dispatch(currentLocation());
            }
        });
        return 0;
    }

    private void dispatch(BDLocation location) {
        for (BDAbstractLocationListener l : new ArrayList<BDAbstractLocationListener>(abstractListeners)) {
            l.onReceiveLocation(location);
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    /** The fix the setting gives, or a no-fix result when there is no valid setting. */
    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    // Valid coordinates are returned as given, whatever coorType asks for; the SDK
                    // converts its fixes into the requested system, such as gcj02 or bd09ll.
                    if (lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180) {
                        location.setLatitude(lat);
                        location.setLongitude(lng);
                        location.setLocType(option.isOpenGps()
                                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                        return location;
                    }
                } catch (NumberFormatException ignored) {
                    // falls through to "no fix"
                }
            }
        }
        location.setLocType(BDLocation.TypeCriteriaException);
        return location;
    }
}
