/*
 * Serializable holder for a device repair report: the user id, device number, store number, fault
 * type and free-text remark, each with plain accessors and no validation.
 */
package com.veldavia.sports.models.device;

import java.io.Serializable;

public class DeviceRepairModel implements Serializable {
    /**
     * userId is a primitive long that defaults to 0. The string fields below stay null until set.
     */
    private long userId;
    private String deviceNo;
    private String storeNo;
    private String faultType;
    private String faultRemark;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getFaultType() {
        return faultType;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public String getFaultRemark() {
        return faultRemark;
    }

    public void setFaultRemark(String faultRemark) {
        this.faultRemark = faultRemark;
    }
}
