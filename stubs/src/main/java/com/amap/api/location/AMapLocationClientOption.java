// Stand-in for AMap location's AMapLocationClientOption: keeps the options the app sets; the
// interval and once-only flag drive AMapLocationClient's reports.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * This stub's mode enum has only Hight_Accuracy, unlike AMap's, which also offers
     * Battery_Saving and Device_Sensors; only interval and onceLocation affect reports here.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress;
    boolean onceLocation;
    private boolean wifiActiveScan;
    private boolean mockEnable;
    long interval = 2000;
    private long httpTimeOut;
    private boolean locationCacheEnable;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }
}
