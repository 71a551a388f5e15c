/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that cannot be had here.
 * Written for this project with only the members the app calls; it draws no tiles.
 */
package com.baidu.mapapi.map;

/** A camera change, made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
