/*
 * Holds the criteria for searching user sports rankings: a date type and a data type as short
 * codes, a page size, a ranking size and a store id. It only stores values. How pageSize and
 * rankSize relate is left to the code that reads them.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

/**
 * 查询运动用户排行搜索模型
 */
public class SportsRankRecordSearchModel implements Serializable {
    /**
     * 排行数据日期类型
     */
    private short rankDateType;
    /**
     * 排行数据类型
     */
    private short rankDataType;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 排行数量 即排行条数
     */
    private int rankSize;
    /**
     *  门店ID
     */
    private long storeId;

    /**
     * 门店ID
     * @return
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * storeId starts at 0 when not set, and any long is accepted.
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * 排行数量
     * @return
     */
    public int getRankSize() {
        return rankSize;
    }

    public void setRankSize(int rankSize) {
        this.rankSize = rankSize;
    }

    /**
     * 分页大小
     * @return
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * There is no bound check, so zero or negative page sizes are stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public short getRankDataType() {
        return rankDataType;
    }

    public void setRankDataType(short rankDataType) {
        this.rankDataType = rankDataType;
    }

    public short getRankDateType() {
        return rankDateType;
    }

    public void setRankDateType(short rankDateType) {
        this.rankDateType = rankDateType;
    }
}
