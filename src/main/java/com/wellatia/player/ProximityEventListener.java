/*
 * Turns raw proximity readings into near or far callbacks on the owning ProximitySensor's
 * listener.
 */
package com.wellatia.player;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ProximityEventListener implements SensorEventListener {
    final ProximitySensor sensor;

    ProximityEventListener(ProximitySensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings of 3.0 or less count as near; every event fires one callback, even when the
        // state did not change.
        if (event.values[0] <= 3.0f) {
            if (this.sensor.listener != null) {
                this.sensor.listener.onNearEar();
            }
        } else if (this.sensor.listener != null) {
            this.sensor.listener.onFarFromEar();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
