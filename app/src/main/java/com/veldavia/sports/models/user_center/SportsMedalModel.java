/*
 * Carries one sports medal's name and how many times it was earned; the user profile keeps a list
 * of these, and the boxed count can be null.
 */
package com.veldavia.sports.models.user_center;

import java.io.Serializable;

public class SportsMedalModel implements Serializable {
    // 运动勋章名称
    private String medalName;
    // 获取次数
    private Integer times;

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
