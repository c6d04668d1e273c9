/*
 * Callback that RegionLoader fires through its Handler once both region files have been processed.
 */
package com.wellatia.data;

public interface LoadListener {
    public void onLoaded();
}
