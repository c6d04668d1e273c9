/*
 * Registers a listener on the device's default proximity sensor and forwards its readings, through
 * ProximityEventListener, to one ProximityListener; stopListening undoes the registration.
 */
package com.wellatia.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ProximitySensor {
    ProximityListener listener;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;
    private Sensor proximitySensorHandle;
    private final int sensorDelay = 3;

    public void startListening(Context context, ProximityListener listener) {
        this.listener = listener;
        this.sensorListener = new ProximityEventListener(this);
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.proximitySensorHandle = this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 3 is SensorManager.SENSOR_DELAY_NORMAL, the slowest standard update rate.
        this.sensorManager.registerListener(this.sensorListener, this.proximitySensorHandle, 3);
    }

    public void stopListening() {
        // Clearing both references makes a second stopListening call do nothing; if the device had
        // no proximity sensor the handle is null and nothing is unregistered.
        if (this.sensorListener != null && this.proximitySensorHandle != null) {
            this.sensorManager.unregisterListener(this.sensorListener, this.proximitySensorHandle);
            this.sensorListener = null;
            this.proximitySensorHandle = null;
        }
    }
}
