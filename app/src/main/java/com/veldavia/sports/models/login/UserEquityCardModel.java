/*
 * Describes an equity card by name, expiry, level and maximum level in a serializable bean that
 * UserModel nests.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class UserEquityCardModel implements Serializable {
    private String name;
    /**
     * expireDate, level and maxLevel are boxed, so each is null until set. Each must be checked
     * before unboxing to avoid NullPointerException.
     */
    private Long expireDate;
    private Short level;
    private Short maxLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Short getLevel() {
        return level;
    }

    public void setLevel(Short level) {
        this.level = level;
    }

    public Short getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Short maxLevel) {
        this.maxLevel = maxLevel;
    }
}
