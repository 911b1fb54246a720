/*
 * Serializable bean describing one device type over a begin-to-end window: its id, code, name,
 * price, remark, enabled flag and three counts. It stores each value as given and computes
 * nothing.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;

public class DevideCountResultModel implements Serializable {
    private long deviceTypeId;
    /**
     * Price is a float, so decimal amounts are held in binary floating point and may not be exact.
     */
    private float price;
    /**
     * openedCount, occupiedCount and totalCount are independent ints. Nothing here keeps them
     * consistent with one another, and each reads as 0 when never set.
     */
    private int openedCount;
    private int occupiedCount;
    private long beginTime;
    private long endTime;
    private String deviceTypeCode;
    /**
     * Unlike the primitive fields, enabled is a boxed Short and can be null, so any check on it
     * must handle null before unboxing.
     */
    private Short enabled;
    private String deviceTypeName;
    private int totalCount;
    private String remark;

    public long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getOpenedCount() {
        return openedCount;
    }

    public void setOpenedCount(int openedCount) {
        this.openedCount = openedCount;
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupiedCount = occupiedCount;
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

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public Short getEnabled() {
        return enabled;
    }

    public void setEnabled(Short enabled) {
        this.enabled = enabled;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
