/*
 * Holds one fee entry (id, title, date, amount and icon URL) plus an optional FeeMonthSummaryModel
 * in a mutable serializable bean.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class FeeDetailModel implements Serializable {
    private long id;
    private String feeTitle;
    private long feeDate;
    /**
     * fee is a float, so amounts are binary approximations. For example, 0.1f is stored as about
     * 0.100000001, and sums of many entries can drift.
     */
    private float fee;
    private String iconUrl;
    /**
     * The nested monthly summary may be null, and nothing here checks that its month matches
     * feeDate.
     */
    private FeeMonthSummaryModel monthSummary;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFeeTitle() {
        return feeTitle;
    }

    public void setFeeTitle(String feeTitle) {
        this.feeTitle = feeTitle;
    }

    public long getFeeDate() {
        return feeDate;
    }

    public void setFeeDate(long feeDate) {
        this.feeDate = feeDate;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public FeeMonthSummaryModel getMonthSummary() {
        return monthSummary;
    }

    public void setMonthSummary(FeeMonthSummaryModel monthSummary) {
        this.monthSummary = monthSummary;
    }
}
