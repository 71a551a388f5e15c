/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that cannot be had here.
 * Written for this project with only the members the app calls; it draws no tiles.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map model behind a MapView: keeps the camera, the overlays and the location-layer settings,
 * and reports marker taps (performMarkerClick, used by MapView's touch handling and by tests).
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMarkerClickListener markerClickListener;
    private LatLng target;
    private float zoom = 12f;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Moves the camera; fields the status leaves unset keep their current value. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) return;
        // The camera jumps at once, so getMapStatus gives the new values straight after this call;
        // the SDK animates the move over time.
        if (update.status.target != null) target = update.status.target;
        if (!Float.isNaN(update.status.zoom)) zoom = update.status.zoom;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Markers currently on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        return Collections.unmodifiableList(markers);
    }

    /**
     * A tap on the marker: reports it to the marker-click listener and returns what the listener
     * returned (false when there is none or the marker is not on this map).
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || !overlays.contains(marker) || markerClickListener == null) return false;
        return markerClickListener.onMarkerClick(marker);
    }
}
