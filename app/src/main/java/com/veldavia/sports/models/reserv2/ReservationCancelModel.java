/*
 * Holds an order form number and a fee for a reservation cancel; fee is a primitive float that
 * reads 0 until set.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;

public class ReservationCancelModel implements Serializable {
    private String orderFormNo;
    private float fee;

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
}
