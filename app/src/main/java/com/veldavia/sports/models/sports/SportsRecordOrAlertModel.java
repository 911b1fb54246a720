/*
 * Combines a result and a notice in one reply: the current and previous sports records, a maximum
 * length in minutes, an alert message with an int alert type, and an order number. No field
 * depends on another in this class, so a reader decides from the values which parts apply. Object
 * fields start out null.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 返回普通数据对象和错误信息对象模型
 */
public class SportsRecordOrAlertModel implements Serializable {
    /**
     * 当前运动记录
     */
    private SportsRecordModel currentSports;
    /**
     * 之前运动记录
     */
    private SportsRecordModel lastSports;
    /**
     * 运动最大时长（分钟）
     */
    private int maxSportsMins;
    /**
     * 告警错误信息
     */
    private String alertMessage;
    /**
     * 告警类型，提示客户端当前返回消息的类型
     */
    private int alertType;
    /**
     * 排序单号
     */
    private String orderFormNo;

    /**
     * 当前运动记录
     * @return
     */
    public SportsRecordModel getCurrentSports() {
        return currentSports;
    }

    public void setCurrentSports(SportsRecordModel currentSports) {
        this.currentSports = currentSports;
    }

    public SportsRecordModel getLastSports() {
        return lastSports;
    }

    /**
     * Either record may be null, because nothing here requires one to be present.
     */
    public void setLastSports(SportsRecordModel lastSports) {
        this.lastSports = lastSports;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    /**
     * alertType is an int code with no values defined in this class; an unset type reads as 0.
     */
    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }

    public int getMaxSportsMins() {
        return maxSportsMins;
    }

    /**
     * maxSportsMins is stored in minutes as given. A value of 0 means either unset or a real zero
     * limit.
     */
    public void setMaxSportsMins(int maxSportsMins) {
        this.maxSportsMins = maxSportsMins;
    }
}
