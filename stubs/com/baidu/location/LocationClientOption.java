/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a positioning service that cannot be
 * had here. Written for this project with only the members the app (and its location helper)
 * needs. A position comes only from the system property "stub.location" ("lat,lng" in degrees);
 * without it every request reports no fix (locType TypeCriteriaException, coordinates
 * Double.MIN_VALUE), the failure the real service gives when it cannot locate.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    private boolean needAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Interval between fixes in ms; below 1000 means one fix per start/request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        // Stored but never read: fixes here carry no address, while the SDK adds the street
        // address to each fix when this is set.
        this.needAddress = needAddress;
    }
}
