/*
 * Describes an order with pricing fields, identifying strings, a list of OrderGoodsModel items, an
 * optional used coupon and timing values, as a mutable serializable bean. Setters store values and
 * references as given, and nothing here derives price from the goods, discount or coupon.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;
import java.util.List;

public class OrderFormModel implements Serializable {
    /**
     * price and equityCardPrice are primitive floats that read 0.0 when unset. discount is a boxed
     * Float that stays null, so a missing discount differs from a zero one.
     */
    private float price;
    private String orderType;
    private String orderName;
    private String serialNo;
    private float equityCardPrice;
    private Float discount;
    /**
     * The setter keeps the caller's list, so later edits to it show here. Java serialization of
     * this object succeeds only if the list's runtime class is Serializable.
     */
    private List<OrderGoodsModel> goods;
    private CouponModel usedCoupon;
    private Long createdDate;
    private Long remainTime;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public float getEquityCardPrice() {
        return equityCardPrice;
    }

    public void setEquityCardPrice(float equityCardPrice) {
        this.equityCardPrice = equityCardPrice;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public List<OrderGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoodsModel> goods) {
        this.goods = goods;
    }

    public CouponModel getUsedCoupon() {
        return usedCoupon;
    }

    public void setUsedCoupon(CouponModel usedCoupon) {
        this.usedCoupon = usedCoupon;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }
}
