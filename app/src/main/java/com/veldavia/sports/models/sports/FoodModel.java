/*
 * Describes a food amount (quantity, unit, name and icon) in a mutable serializable bean with
 * plain accessors.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class FoodModel implements Serializable {
    /**
     * foodNum is a float quantity stored apart from the foodUnit string, so the number alone
     * carries no unit. Both are set independently.
     */
    private float foodNum;
    private String foodUnit;
    private String foodName;
    private String foodIcon;

    public float getFoodNum() {
        return foodNum;
    }

    public void setFoodNum(float foodNum) {
        this.foodNum = foodNum;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodIcon() {
        return foodIcon;
    }

    public void setFoodIcon(String foodIcon) {
        this.foodIcon = foodIcon;
    }
}
