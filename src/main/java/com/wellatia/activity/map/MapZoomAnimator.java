/*
 * Steps the map camera from zoom 4 to 15, one level per run, reposting itself every 50 ms on the
 * activity's handler. That makes twelve moves in all, and it stops early once the page is
 * destroyed or the map is null.
 */
package com.wellatia.activity.map;

import com.amap.api.maps2d.CameraUpdateFactory;

class MapZoomAnimator implements Runnable {

    final AMapActivity activity;

    private final int startZoom;

    private final int endZoom;

    private int currentZoom;

    MapZoomAnimator(AMapActivity activity) {
        this.activity = activity;
        startZoom = 4;
        endZoom = 15;
        currentZoom = startZoom;
    }

    @Override
    public void run() {
        if (!activity.isPageDestroyed() && activity.map != null) {
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.location, currentZoom));
            currentZoom++;
            if (currentZoom <= endZoom) {
                activity.handler.postDelayed(this, 50L);
            }
        }
    }
}
