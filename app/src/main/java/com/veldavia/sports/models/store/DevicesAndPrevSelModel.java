/*
 * Holds one reply that pairs a list of per-device count results with the details of a user's
 * earlier reservation: its id, order number, order status and per-minute renewal price. Every
 * field is set and read through plain accessors with no checks or conversion, and the class
 * implements Serializable so the whole object can be serialized.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;
import java.util.List;

/**
 * 电子数、之前的预定档次
 * DevicesAndPrevSelModel
 */
public class DevicesAndPrevSelModel implements Serializable {
    //电子数
    private List<DevideCountResultModel> devices;

    //之前的预定ID
    private long reservationId;

    //之前的预定档号
    private String orderFormNo;

    //订单状态
    private Short orderFormStatus;

    //续费单价
    private String  feePerMin;

    public List<DevideCountResultModel> getDevices() {
        return devices;
    }

    public void setDevices(List<DevideCountResultModel> devices) {
        this.devices = devices;
    }

    public long getReservationId() {
        return reservationId;
    }

    public void setReservationId(long reservationId) {
        this.reservationId = reservationId;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }

    /**
     * Boxed Short, so the status can be null when absent, unlike reservationId, which is a
     * primitive and reads as 0 until set.
     */
    public Short getOrderFormStatus() {
        return orderFormStatus;
    }

    public void setOrderFormStatus(Short orderFormStatus) {
        this.orderFormStatus = orderFormStatus;
    }

    /**
     * The price is held as a String, so it is never parsed or rounded here and any text the setter
     * receives is kept as is.
     */
    public String getFeePerMin() {
        return feePerMin;
    }

    public void setFeePerMin(String feePerMin) {
        this.feePerMin = feePerMin;
    }
}
