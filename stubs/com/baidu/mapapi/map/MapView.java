/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map service that cannot be had here.
 * Written for this project with only the members the app calls; it draws no tiles.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A plain view holding a BaiduMap. A tap (touch down and up without moving) reports the marker
 * drawn nearest the tap point, within 24dp, to the map's marker-click listener. Markers are placed
 * on screen with a Web-Mercator projection around the camera target (256 px tiles at the zoom).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // Only records the flag; this view draws no zoom buttons, while the SDK's map view shows
        // or hides its on-screen zoom controls.
        this.zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    /** Lifecycle hooks the activity forwards; this stand-in holds no tiles or native resources to resume or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slop = 8 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null) {
                        map.performMarkerClick(hit);
                        return true;
                    }
                }
                // Drags and pinches leave the camera where it is; the SDK's map view pans and
                // zooms the map on these gestures.
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The marker drawn nearest to the view point (x, y), within 24dp, or null. */
    public Marker markerAt(float x, float y) {
        MapStatus status = map.getMapStatus();
        if (status.target == null) return null;
        float radius = 24 * getResources().getDisplayMetrics().density;
        double worldSize = 256 * Math.pow(2, status.zoom);
        double cx = projectX(status.target, worldSize);
        double cy = projectY(status.target, worldSize);
        Marker best = null;
        double bestDist = radius;
        List<Marker> markers = map.getMarkers();
        for (Marker m : markers) {
            double px = projectX(m.getPosition(), worldSize) - cx + getWidth() / 2.0;
            double py = projectY(m.getPosition(), worldSize) - cy + getHeight() / 2.0;
            double d = Math.hypot(px - x, py - y);
            if (d <= bestDist) {
                bestDist = d;
                best = m;
            }
        }
        return best;
    }

    private static double projectX(LatLng p, double worldSize) {
        return (p.longitude + 180.0) / 360.0 * worldSize;
    }

    private static double projectY(LatLng p, double worldSize) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
    }
}
