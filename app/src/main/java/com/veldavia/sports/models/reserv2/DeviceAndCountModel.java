/*
 * Describes one device type by id, name and icon URL, together with occupied and total counts, in
 * a mutable serializable bean.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;

public class DeviceAndCountModel implements Serializable {
    private long deviceTypeId;
    private String deviceTypeName;
    private String deviceIconUrl;
    /**
     * The two counts are set independently, and nothing keeps occupiedCount between 0 and
     * totalCount. So total minus occupied (for example 10 - 3 = 7) can come out negative if
     * occupied exceeds total.
     */
    private int occupiedCount;
    private int totalCount;

    public long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDeviceIconUrl() {
        return deviceIconUrl;
    }

    public void setDeviceIconUrl(String deviceIconUrl) {
        this.deviceIconUrl = deviceIconUrl;
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }

    public void setOccupiedCount(int occupiedCount) {
        this.occupiedCount = occupiedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
