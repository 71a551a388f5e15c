/*
 * Checks the GPS provider through the system LocationManager; a missing location service counts as
 * GPS off.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's GPS provider is switched on.
 */
public class GpsUtils {

    public static boolean isGpsOpen(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
