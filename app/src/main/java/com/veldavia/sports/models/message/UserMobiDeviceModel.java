/*
 * Collects a user's device details (message token, device type, OS and vendor strings, and app
 * version fields) in a mutable serializable bean with plain accessors.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class UserMobiDeviceModel implements Serializable {
    private String messageToken;
    /**
     * Boxed Short, so it may be null. By contrast, the primitive userId and appVersionCode read as
     * 0 when never set.
     */
    private Short deviceType;
    private long userId;
    private String osVersion;
    private String mobiVendor;
    /**
     * The app version is split into a free-form String type and a numeric long code. The two are
     * set independently, and nothing keeps them consistent.
     */
    private String appVersionType;
    private long appVersionCode;

    public String getMessageToken() {
        return messageToken;
    }

    public void setMessageToken(String messageToken) {
        this.messageToken = messageToken;
    }

    public Short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Short deviceType) {
        this.deviceType = deviceType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getMobiVendor() {
        return mobiVendor;
    }

    public void setMobiVendor(String mobiVendor) {
        this.mobiVendor = mobiVendor;
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public void setAppVersionType(String appVersionType) {
        this.appVersionType = appVersionType;
    }

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
}
