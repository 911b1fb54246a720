// Stand-in for AMap location's AMapLocation: one position report of AMapLocationClient (the device's
// position comes from a setting here, see AMapLocationClient).
package com.amap.api.location;

/**
 * A position report: errorCode 0 with latitude/longitude, or a non-zero errorCode with errorInfo.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
