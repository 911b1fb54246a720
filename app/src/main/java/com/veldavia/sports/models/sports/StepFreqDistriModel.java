/*
 * Serializable bean for one bucket of a frequency distribution: a count, a color string, a label,
 * and lower and upper frequency bounds.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class StepFreqDistriModel implements Serializable {
    private int count;
    private String color;
    private String label;
    /**
     * Nothing here enforces minFreq <= maxFreq or says whether the bounds are inclusive; unset
     * ints read as 0.
     */
    private int minFreq;
    private int maxFreq;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMinFreq() {
        return minFreq;
    }

    public void setMinFreq(int minFreq) {
        this.minFreq = minFreq;
    }

    public int getMaxFreq() {
        return maxFreq;
    }

    public void setMaxFreq(int maxFreq) {
        this.maxFreq = maxFreq;
    }
}
