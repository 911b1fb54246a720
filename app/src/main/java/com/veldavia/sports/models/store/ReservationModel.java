/*
 * Serializable bean carrying a single order form number as a string, null until set.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;

public class ReservationModel implements Serializable {
    private String orderFormNo;

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }
}
