// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). No device or Baidu
// service is involved: the fix is the one a setting gives, the system properties
// standin.latitude / standin.longitude (default 39.9087, 116.3975), standin.address and
// standin.city (address only when the option asks for it). requestLocation() on a started client
// with listeners answers 0 and hands that fix, on the main thread after the call, to every
// registered listener; not started answers 1, no listener 2, as the SDK does. An empty
// standin.latitude gives no fix (type 62), and with a scan span it locates again while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored, whereas the Baidu client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = currentFix();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(fix);
                }
                // As the SDK does with a scan span of 1 s or more: locate again while started.
                if (started && option.scanSpan >= 1000) {
                    handler.postDelayed(this, option.scanSpan);
                }
            }
        });
        return 0;
    }

    private BDLocation currentFix() {
        if ("".equals(System.getProperty("standin.latitude"))) {
            // An empty setting: no fix can be had, as the SDK reports it.
            return new BDLocation(4.9E-324, 4.9E-324, 0f, BDLocation.TypeCriteriaException, null, null);
        }
        double latitude = Double.parseDouble(System.getProperty("standin.latitude", "39.9087"));
        double longitude = Double.parseDouble(System.getProperty("standin.longitude", "116.3975"));
        String address = null;
        String city = null;
        if (option.isNeedAddress) {
            address = System.getProperty("standin.address", "北京市东城区东长安街");
            city = System.getProperty("standin.city", "北京市");
        }
        // Hight_Accuracy and Battery_Saving always give the network type here, and the radius is
        // fixed at 30. The Baidu SDK reports GPS or cache types and a measured radius as the fix
        // allows.
        int type = option.locationMode == LocationClientOption.LocationMode.Device_Sensors
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(latitude, longitude, 30f, type, address, city);
    }
}
