/*
 * Carries one heart-rate sample: a long timestamp, a long sports id and six int readings (heart
 * rate, speed, slope, energy, distance and steps). Each getter returns its field as stored, and
 * each setter overwrites it with no range check or unit conversion. Units and scale therefore come
 * from whoever fills the object, and unset fields read as 0.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 心率对象
 */
public class HeartbeatModel implements Serializable {
    /**
     * 心跳时间
     */
    private long heartbeatTime;
    /**
     * 心率
     */
    private int heartRate;
    /**
     * 速度
     */
    private int speed;
    /**
     * 坡度
     */
    private int slope;
    /**
     * 能量
     */
    private int energy;
    /**
     * 距离
     */
    private int distance;
    /**
     * 步数
     */
    private int steps;
    /**
     * 运动ID
     */
    private long sportsId;
    /**
     * 速度
     * @return
     */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 坡度
     * @return
     */
    public int getSlope() {
        return slope;
    }

    public void setSlope(int slope) {
        this.slope = slope;
    }

    /**
     * 心率
     * @return
     */
    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * 能量
     * @return
     */
    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    /**
     * 距离
     * @return
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * 步数
     * @return
     */
    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * 运动记录ID
     * @return
     */
    public long getSportsId() {
        return sportsId;
    }

    /**
     * A sample whose sportsId was never set reads as 0, which cannot be told apart from a real id
     * of 0.
     */
    public void setSportsId(long sportsId) {
        this.sportsId = sportsId;
    }

    /**
     * 心跳时间
     */
    public long getHeartbeatTime() {

        // heartbeatTime is a plain long, and this class fixes no epoch or unit for it. Negative
        // values are kept, since nothing is checked.
        return heartbeatTime;
    }

    public void setHeartbeatTime(long heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }
}
