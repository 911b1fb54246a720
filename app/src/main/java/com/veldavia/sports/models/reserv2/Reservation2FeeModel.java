/*
 * Holds a begin minute, an end minute and a per-minute fee in a serializable bean, with no check
 * that begin precedes end.
 */
package com.veldavia.sports.models.reserv2;

import java.io.Serializable;

public class Reservation2FeeModel implements Serializable {
    private int beginMin;
    private int endMin;
    /**
     * feePerMin is a float rate; this class stores it but computes no totals.
     */
    private float feePerMin;

    public int getBeginMin() {
        return beginMin;
    }

    public void setBeginMin(int beginMin) {
        this.beginMin = beginMin;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public float getFeePerMin() {
        return feePerMin;
    }

    public void setFeePerMin(float feePerMin) {
        this.feePerMin = feePerMin;
    }
}
