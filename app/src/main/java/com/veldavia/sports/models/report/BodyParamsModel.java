/*
 * Holds a user id with age, sex, height and weight in a mutable serializable bean that UserModel
 * nests.
 */
package com.veldavia.sports.models.report;

import java.io.Serializable;

public class BodyParamsModel implements Serializable {
    /**
     * age, sex, height and weight are boxed and null until set, so each may be missing
     * independently. Only userId is a primitive, and it defaults to 0.
     */
    private Integer age;
    private long userId;
    private Short sex;
    private Float height;
    private Float weight;

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }
}
