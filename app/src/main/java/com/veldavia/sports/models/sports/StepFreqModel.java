/*
 * Records one step-frequency sample: a long time, a long step count and an int step frequency,
 * each stored exactly as set.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 步频信息
 */
public class StepFreqModel implements Serializable {
    /**
     * 时间戳
     */
    private long time;
    /**
     * 步数
     */
    private long stepCount;
    /**
     * 步频
     */
    private int stepFreq;

    /**
     * 时间戳
     * @return
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 步数
     * @return
     */
    public long getStepCount() {
        return stepCount;
    }

    /**
     * stepCount is a long while stepFreq is an int, so the count can go past the int range without
     * overflow in this class.
     */
    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * 步频
     * @return
     */
    public int getStepFreq() {
        return stepFreq;
    }

    public void setStepFreq(int stepFreq) {
        this.stepFreq = stepFreq;
    }
}
