/*
 * Callbacks for the ear moving close to or away from the proximity sensor.
 */
package com.wellatia.player;

public interface ProximityListener {
    void onNearEar();

    void onFarFromEar();
}
