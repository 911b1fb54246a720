/*
 * Carries the conditions for a device count query: the store id, the user's current device
 * selections and the user id. The two ids are primitives and read as 0 until set, while the
 * selection list stays null until setDevices is called.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;
import java.util.List;

/**
 * 打开店铺的查询电子书的推荐档次，查询条件
 * DevideCountQueryModel
 */
public class DevideCountQueryModel implements Serializable {

    //1. 条件
    //   1.1 店铺ID
    private long storeId;
    //   1.2 当前的档次
    private List<DeviceSelectionModel> devices;
    //   1.3 用户ID
    private long userId;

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
