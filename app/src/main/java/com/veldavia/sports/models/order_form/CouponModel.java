/*
 * Describes one coupon as a Java-serializable bean that mixes boxed and primitive fields. The
 * boxed ones (ids, dates, discount type and per-day limits) can be null when absent. The primitive
 * discount amounts, minutes, status and equity-card flag read as 0 or false when unset. Every
 * getter and setter passes its field through unchanged, with no range or consistency checks
 * between related fields.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class CouponModel implements Serializable {
    /**
     * A boxed Long, so unboxing a null id into a long throws NullPointerException.
     */
    private Long id;
    private Long userId;
    private String couponName;
    private String iconUrl;
    private String couponCode;
    /**
     * Nothing here orders the three date values, so an expiredDate earlier than effectiveDate is
     * stored as given.
     */
    private Long createdDate;
    private Long effectiveDate;
    private Long expiredDate;
    private Short discountType;
    /**
     * minsPerDay and timesPerDay are boxed, so null can stand apart from 0; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer minsPerDay;
    private Integer timesPerDay;
    /**
     * discount, discountFee and maxDiscount are floats, so amounts that are not exact binary
     * fractions, such as 0.1, are held only approximately.
     */
    private float discount;
    private String remark;
    private int discountMins;
    private float discountFee;
    private float maxDiscount;
    /**
     * usedStatus is a plain int with no check on which values are allowed.
     */
    private int usedStatus;
    /**
     * The getter is named isEquityCard, the usual bean form for a primitive boolean.
     */
    private boolean equityCard;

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

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Short getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Short discountType) {
        this.discountType = discountType;
    }

    public Integer getMinsPerDay() {
        return minsPerDay;
    }

    public void setMinsPerDay(Integer minsPerDay) {
        this.minsPerDay = minsPerDay;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(Integer timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDiscountMins() {
        return discountMins;
    }

    public void setDiscountMins(int discountMins) {
        this.discountMins = discountMins;
    }

    public float getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(float discountFee) {
        this.discountFee = discountFee;
    }

    public float getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(float maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public int getUsedStatus() {
        return usedStatus;
    }

    public void setUsedStatus(int usedStatus) {
        this.usedStatus = usedStatus;
    }

    public boolean isEquityCard() {
        return equityCard;
    }

    public void setEquityCard(boolean equityCard) {
        this.equityCard = equityCard;
    }
}
