/*
 * Gathers wallet figures into one serializable object: a float balance and deposit, a deposit
 * level name, an int coupon count and a list of ADModel entries. The accessors neither convert nor
 * validate.
 */
package com.veldavia.sports.models.balance;

import com.veldavia.sports.models.activity.ADModel;

import java.io.Serializable;
import java.util.List;

public class MyWalletModel implements Serializable {

    /**
     * 余额
     */
    private float balance;

    /**
     * 押金档
     */
    private String depositLevelName;

    /**
     * 押金
     */
    private float deposit;

    /**
     * 可使用的优惠券数量
     */
    private int couponCount;

    /**
     * 广告设置
     */
    private List<ADModel> ads;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getDepositLevelName() {
        return depositLevelName;
    }

    public void setDepositLevelName(String depositLevelName) {
        this.depositLevelName = depositLevelName;
    }

    public float getDeposit() {
        return deposit;
    }

    public void setDeposit(float deposit) {
        this.deposit = deposit;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public List<ADModel> getAds() {
        return ads;
    }

    public void setAds(List<ADModel> ads) {
        this.ads = ads;
    }
}
