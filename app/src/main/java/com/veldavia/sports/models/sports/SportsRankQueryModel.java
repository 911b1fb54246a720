/*
 * Bundles the parameters of a ranking query: user and store ids, two short type codes, a date held
 * as a long and a result count. Every field is a primitive, so a fresh instance holds all zeros
 * and no field can be null.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsRankQueryModel implements Serializable {
    /**
     * userId and storeId are longs with no separate unset marker, so 0 stands both for unset and
     * for an id of 0.
     */
    private long userId;
    private long storeId;
    /**
     * 排行时间类型
     */
    private short rankTimeType;
    /**
     * 排行数据类型
     */
    private short rankDataType;
    /**
     * 排行数据的日期
     */
    private long rankDate;
    /**
     * 排行数量
     */
    private int size;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public short getRankTimeType() {
        return rankTimeType;
    }

    public void setRankTimeType(short rankTimeType) {
        this.rankTimeType = rankTimeType;
    }

    public short getRankDataType() {
        return rankDataType;
    }

    public void setRankDataType(short rankDataType) {
        this.rankDataType = rankDataType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getRankDate() {
        return rankDate;
    }

    public void setRankDate(long rankDate) {
        this.rankDate = rankDate;
    }
}
