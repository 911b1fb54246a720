/*
 * Bundles a user id, an ad flag, a store id and an order number into a serializable object with
 * plain accessors and no validation.
 */
package com.veldavia.sports.models.equity_card;

import java.io.Serializable;

public class EquityCardSearchModel implements Serializable {

    private long userId;

    /**
     * A primitive short, so an unset flag reads as 0. This class defines none of the values it may
     * take.
     */
    private short isAd;

    private long storeId;

    private String orderFormNo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public short getIsAd() {
        return isAd;
    }

    public void setIsAd(short isAd) {
        this.isAd = isAd;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getOrderFormNo() {
        return orderFormNo;
    }

    public void setOrderFormNo(String orderFormNo) {
        this.orderFormNo = orderFormNo;
    }
}
