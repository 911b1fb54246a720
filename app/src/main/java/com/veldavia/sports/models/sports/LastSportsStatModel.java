/*
 * Holds summary statistics (an int duration and count, and float distance and energy) in a mutable
 * serializable bean.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class LastSportsStatModel implements Serializable {
    /**
     * All four fields are primitives, so an unset statistic reads 0 and cannot be told apart from
     * a real zero. Units are not fixed by this class.
     */
    private int duration;
    private int totalTimes;
    private float distance;
    private float energy;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }
}
