/*
 * Bundles user, store and device type ids with a pay mode in a mutable serializable bean.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;

public class ReservationSubmitModel implements Serializable {
    private long userId;
    private long storeId;
    private long deviceTypeId;
    /**
     * Primitive short, so an unset pay mode reads 0. What each code means is not defined in this
     * class, and the setter accepts any short.
     */
    private short payMode;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public short getPayMode() {
        return payMode;
    }

    public void setPayMode(short payMode) {
        this.payMode = payMode;
    }
}
