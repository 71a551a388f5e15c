/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a positioning service that cannot be
 * had here. Written for this project with only the members the app (and its location helper)
 * needs. A position comes only from the system property "stub.location" ("lat,lng" in degrees);
 * without it every request reports no fix (locType TypeCriteriaException, coordinates
 * Double.MIN_VALUE), the failure the real service gives when it cannot locate.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
