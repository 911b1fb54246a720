/*
 * Holds a statistics query: a user id, a date as a long and a short code for the grouping. All of
 * them are zero until set.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 统计查询数据模型
 */
public class SportsStatQueryModel implements Serializable {
    private long userId;
    private long statDate;
    /**
     * 统计方式
     */
    private short statBy;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public short getStatBy() {
        return statBy;
    }

    /**
     * statBy accepts any short, because its codes are not defined here.
     */
    public void setStatBy(short statBy) {
        this.statBy = statBy;
    }

    public long getStatDate() {
        return statDate;
    }

    public void setStatDate(long statDate) {
        this.statDate = statDate;
    }
}
