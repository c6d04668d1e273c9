/*
 * Receives the zone details that NearbyZoneLoader reports after each parsed response.
 */
package com.wellatia.community.adapter;

public interface OnZoneSelectedListener {
    public void onZoneSelected(int total, int range, String cityName);
}
