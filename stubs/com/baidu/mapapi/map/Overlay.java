/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that cannot be had here.
 * Written for this project with only the members the app calls; it draws no tiles.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn on the map. */
public abstract class Overlay {
    final BaiduMap map;
    private Bundle extraInfo;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Takes the overlay off its map. */
    public void remove() {
        map.removeOverlay(this);
    }
}
