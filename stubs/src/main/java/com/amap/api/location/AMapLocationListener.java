// Stand-in for AMap location's AMapLocationListener: receives AMapLocationClient's reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
