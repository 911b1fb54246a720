/*
 * Describes one exercise session with identifiers, a start time, a fee, activity totals and a
 * nested SportsDeviceTypeModel, as a mutable serializable bean. Setters store values as given, and
 * no field is derived from another, so fee, duration, distance and energy can disagree if set
 * inconsistently.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsRecordModel implements Serializable {
    /**
     * id is a primitive long but userId is a boxed Long, so only userId can be null. A record with
     * no user set returns null, not 0.
     */
    private long id;
    private Long userId;
    private String deviceNo;
    private long beginTime;
    private float fee;
    private String orderFormNo;
    private int duration;
    private float distance;
    private float energy;
    /**
     * deviceType may be null, so reading its name needs a null check first.
     */
    private SportsDeviceTypeModel deviceType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public SportsDeviceTypeModel getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(SportsDeviceTypeModel deviceType) {
        this.deviceType = deviceType;
    }
}
