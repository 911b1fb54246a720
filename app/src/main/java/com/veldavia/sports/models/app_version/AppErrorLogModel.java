/*
 * Serializable record of one error log entry with device details: device type and id, user id, log
 * date, app version, OS version, vendor, the trace text, extra phone info and a version type code.
 * Every field has a plain getter and setter with no checks, so the caller fills each one.
 */
package com.veldavia.sports.models.app_version;

import java.io.Serializable;

public class AppErrorLogModel implements Serializable {
    /**
     * Boxed Short. Like the Integer appVersion, it stays null when unset, while the primitive
     * userId and logDate default to 0.
     */
    private Short deviceType;
    private String deviceId;
    private long userId;
    private long logDate;
    private Integer appVersion;
    private String osVersion;
    private String deviceVendor;
    /**
     * Holds the whole trace as one string; this class applies no length limit.
     */
    private String logTrace;
    private String mobiInfo;
    private String versionTypeCode;

    public Short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Short deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLogDate() {
        return logDate;
    }

    public void setLogDate(long logDate) {
        this.logDate = logDate;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public String getLogTrace() {
        return logTrace;
    }

    public void setLogTrace(String logTrace) {
        this.logTrace = logTrace;
    }

    public String getMobiInfo() {
        return mobiInfo;
    }

    public void setMobiInfo(String mobiInfo) {
        this.mobiInfo = mobiInfo;
    }

    public String getVersionTypeCode() {
        return versionTypeCode;
    }

    public void setVersionTypeCode(String versionTypeCode) {
        this.versionTypeCode = versionTypeCode;
    }
}
