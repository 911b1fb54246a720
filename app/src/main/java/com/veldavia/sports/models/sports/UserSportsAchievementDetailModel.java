/*
 * Serializable bean of three strings, a name, its data and a unit, in which the figure itself is
 * kept as text and not as a number.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class UserSportsAchievementDetailModel implements Serializable {
    private String name;
    private String data;
    private String unit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
