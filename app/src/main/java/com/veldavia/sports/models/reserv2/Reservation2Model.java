/*
 * Describes one reservation as a Java-serializable bean. It holds ids for the reservation, user,
 * store, device type and sports entry, an order date and an auto end time. It also holds short
 * codes for pay mode, pay status and status, plus a list of fee settings. All scalar fields are
 * boxed, so each can be null when unset, and the accessors pass values through with no checks.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;
import java.util.List;

public class Reservation2Model implements Serializable {
    private Long id;
    private Long userId;
    private Long storeId;
    private Long deviceTypeId;
    private Long orderDate;
    /**
     * payMode, payStatus and status are boxed Short values, so == between two of them tests
     * identity. Short.valueOf caches only -128 to 127, so equal values outside that range can
     * compare unequal.
     */
    private Short payMode;
    private Long autoEndTime;
    private Long sportsId;
    private Short payStatus;
    private Short status;
    /**
     * The list is stored and returned by reference, so a caller that changes the list it passed in
     * or got back changes this model's fee settings.
     */
    private List<Reservation2FeeModel> feeSettings;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(Long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public Long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Long orderDate) {
        this.orderDate = orderDate;
    }

    public Short getPayMode() {
        return payMode;
    }

    public void setPayMode(Short payMode) {
        this.payMode = payMode;
    }

    public Long getAutoEndTime() {
        return autoEndTime;
    }

    public void setAutoEndTime(Long autoEndTime) {
        this.autoEndTime = autoEndTime;
    }

    public Long getSportsId() {
        return sportsId;
    }

    public void setSportsId(Long sportsId) {
        this.sportsId = sportsId;
    }

    public Short getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Short payStatus) {
        this.payStatus = payStatus;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public List<Reservation2FeeModel> getFeeSettings() {
        return feeSettings;
    }

    public void setFeeSettings(List<Reservation2FeeModel> feeSettings) {
        this.feeSettings = feeSettings;
    }
}
