/*
 * Callbacks from ZoneListAdapter for load start, end, error and cancellation.
 */
package com.wellatia.community.adapter;

public interface ZoneListListener {
    public void onLoadStart();
    public void onLoadError(String message);
    public void onLoadEnd();
    public void onCancel();

}
