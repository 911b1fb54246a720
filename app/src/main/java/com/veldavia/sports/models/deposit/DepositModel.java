/*
 * Describes a deposit record as a serializable bean holding ids, a pay date, a nested
 * DepositLevelModel, a status code and an order number. Every field is boxed or an object, so each
 * starts null.
 */
package com.veldavia.sports.models.deposit;

import java.io.Serializable;

public class DepositModel implements Serializable {

    private Long id;

    private Long userId;

    /**
     * This class states no unit for the value. Unboxing it while it is null throws
     * NullPointerException.
     */
    private Long payDate;

    /**
     * 押金档
     */
    private DepositLevelModel depositLevel;

    /**
     * 支付状态
     */
    private Short status;

    private String orderFormNo;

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

    public Long getPayDate() {
        return payDate;
    }

    public void setPayDate(Long payDate) {
        this.payDate = payDate;
    }

    public DepositLevelModel getDepositLevel() {
        return depositLevel;
    }

    public void setDepositLevel(DepositLevelModel depositLevel) {
        this.depositLevel = depositLevel;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }
}
