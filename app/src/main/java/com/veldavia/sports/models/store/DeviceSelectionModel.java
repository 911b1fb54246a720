/*
 * Serializable bean naming a device type id with a begin and an end time, each a primitive long
 * that reads as 0 until set.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;

public class DeviceSelectionModel implements Serializable {
    private long deviceTypeId;
    /**
     * No check keeps beginTime before endTime.
     */
    private long beginTime;
    private long endTime;

    public long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
