/*
 * Describes one kilometre of a pace chart: its index, the seconds spent on it and a short flag for
 * whether it was the fastest.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 配速
 */
public class PaceDataModel implements Serializable {
    /**
     * 公里索引值
     */
    private int kmIndex;
    /**
     * 耗时秒数
     */
    private int seconds;
    /**
     * 此公里是否最快
     */
    private short isFastest;

    public int getKmIndex() {
        return kmIndex;
    }

    public void setKmIndex(int kmIndex) {
        this.kmIndex = kmIndex;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public short getIsFastest() {
        return isFastest;
    }

    /**
     * isFastest is a short, not a boolean, and any value is stored unchanged.
     */
    public void setIsFastest(short isFastest) {
        this.isFastest = isFastest;
    }
}
