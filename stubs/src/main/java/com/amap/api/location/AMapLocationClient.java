// Stand-in for AMap location's AMapLocationClient. The real client asks the device's GPS, network and
// AMap's servers; here the device's position is the system property "oms.location" ("lat,lng" in
// degrees, GCJ-02 as AMap reports it). Without it every report is an error, as on a device without
// a fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the position to its listener on the main thread: once at startLocation and then every
 * interval ms unless the option asks for one fix only. The property is read at each report.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            } else {
                started = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The position of the setting "oms.location", or an error report when it is missing or unreadable. */
    static AMapLocation currentLocation() {
        String value = System.getProperty("oms.location");
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    return new AMapLocation(0, "success", lat, lng);
                } catch (NumberFormatException e) {
                    return new AMapLocation(10, "oms.location is not \"lat,lng\": " + value, 0, 0);
                }
            }
            return new AMapLocation(10, "oms.location is not \"lat,lng\": " + value, 0, 0);
        }
        return new AMapLocation(12, "no position: the device has no fix (system property oms.location not set)", 0, 0);
    }
}
