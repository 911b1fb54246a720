/*
 * Serializable bean of summary figures for a date range: begin and end dates, duration, energy,
 * distance, steps, and total and actual fee, each stored as given.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsStatisticsModel implements Serializable {
    /**
     * Every field is boxed, so any figure missing from the source stays null, and arithmetic or
     * comparisons that unbox a null field throw NullPointerException.
     */
    private Long beginDate;
    private Long endDate;
    private Long duration;
    private Float energy;
    private Float distance;
    private Integer steps;
    /**
     * No relation between totalFee and actualFee, or between duration and the two dates, is
     * checked here.
     */
    private Float totalFee;
    private Float actualFee;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Float getEnergy() {
        return energy;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Float totalFee) {
        this.totalFee = totalFee;
    }

    public Float getActualFee() {
        return actualFee;
    }

    public void setActualFee(Float actualFee) {
        this.actualFee = actualFee;
    }
}
