/*
 * Builds a fresh Baidu LocationClient for each request, with high-accuracy mode, Baidu coordinates
 * and GPS enabled, registers a one-shot listener and starts the client; the listener tears the
 * client down before looking at the result.
 */
package com.ralrara.framework.util;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.util.ToastUtils;

/**
 * One position fix through the Baidu location client, for the map and the check-in distance
 * check. The client is started for a single fix and stopped when it arrives; only a real fix
 * (GPS, network or offline) reaches the callback, otherwise the user is told that locating
 * failed.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocation(double latitude, double longitude, BDLocation location);
    }

    public static void requestLocation(final Activity activity, final LocationCallback callback) {
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Baidu coordinates, the system the map's markers and DistanceUtil use.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        // A scan span of 0 asks for one location instead of periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping come first, so the client is released even when the
                // activity is finishing or no fix came.
                client.unRegisterLocationListener(this);
                client.stop();
                // A result arriving after the activity started finishing is dropped, with no toast
                // and no callback.
                if (activity.isFinishing()) {
                    return;
                }
                if (location == null || !hasFix(location.getLocType())) {
                    ToastUtils.showToast("定位失败，请检查定位权限和GPS后重试");
                    return;
                }
                callback.onLocation(location.getLatitude(), location.getLongitude(), location);
            }
        });
        client.start();
    }

    /**
     * Only GPS, network and offline results count; every other location type, failure codes
     * included, means no fix.
     */
    private static boolean hasFix(int locType) {
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation;
    }
}
