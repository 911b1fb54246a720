/*
 * Pairs a float speed with a long time value in a serializable bean. Both are primitives that read
 * 0 until set.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SpeedDataModel implements Serializable {
    private float speed;
    private long time;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
