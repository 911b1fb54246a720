/*
 * Carries a single order number string in a serializable result. It is null until setOrderFormNo
 * is called.
 */
package com.veldavia.sports.models.balance;

import java.io.Serializable;

public class RechargeResultModel implements Serializable {

    private String orderFormNo;

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }
}
