/*
 * Gathers the parameters for submitting a reservation: a deposit level id, the store id, the
 * selected devices and the user id. Its device list has the same element type,
 * DeviceSelectionModel, as DevideCountQueryModel's, so a list built for that query can be set here
 * unchanged.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;
import java.util.List;

/**
 * 提交预定，需要提交的参数
 * ReservationSubmitModel
 */
public class ReservationSubmitModel implements Serializable {
    //1. 提交参数
    //  1.1 存入额（押金）
    private Integer newDepositLevelId;
    //  1.2 店铺ID
    private long storeId;
    //  1.3 电子数
    private List<DeviceSelectionModel> devices;
    //  1.4 用户ID
    private long userId;

    /**
     * Boxed Integer, so the deposit level can be null, while storeId and userId are primitives
     * that default to 0.
     */
    public Integer getNewDepositLevelId() {
        return newDepositLevelId;
    }

    public void setNewDepositLevelId(Integer newDepositLevelId) {
        this.newDepositLevelId = newDepositLevelId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public List<DeviceSelectionModel> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceSelectionModel> devices) {
        this.devices = devices;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
