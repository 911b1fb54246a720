/*
 * Holds four settings for generating a sports ranking: a size named weekSize, a record count and
 * two short type codes. It is a Serializable bean with plain getters and setters. Nothing is
 * validated, so unset numbers read as 0.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 保存生成用户运动排行信息的条件对象
 */
public class GenerateSportsRankRecordModel implements Serializable {
    /**
     * 生成运动排行天数
     */
    private int weekSize;
    /**
     * 生成排行的记录条数
     */
    private int rankSize;
    /**
     * 排行数据查询类型
     */
    private short rankDateType;
    /**
     * 排行数据种类
     */
    private short rankDataType;

    public int getWeekSize() {
        return weekSize;
    }

    public void setWeekSize(int weekSize) {
        this.weekSize = weekSize;
    }

    public int getRankSize() {
        return rankSize;
    }

    public void setRankSize(int rankSize) {
        this.rankSize = rankSize;
    }

    public short getRankDateType() {
        return rankDateType;
    }

    /**
     * Accepts any short value, because the codes are neither defined nor checked in this class.
     */
    public void setRankDateType(short rankDateType) {
        this.rankDateType = rankDateType;
    }

    public short getRankDataType() {
        return rankDataType;
    }

    public void setRankDataType(short rankDataType) {
        this.rankDataType = rankDataType;
    }
}
