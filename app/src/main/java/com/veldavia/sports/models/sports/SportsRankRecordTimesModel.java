/*
 * Pairs a list of ranked users with the long time the ranking was last generated, so both can be
 * read from one reply.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

/**
 * 查询运动数据排行接口返回模型<br/>
 * 返回排行记录和排行数据生成时间
 */
public class SportsRankRecordTimesModel implements Serializable {
    /**
     * 最后一次生成排行记录的时间
     */
    private long lastRecordTime;
    /**
     * 运动用户排行集合
     */
    private List<SportsKingModel> sportsKings;

    /**
     * 最后运动排行数据生成时间
     * @return
     */
    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    /**
     * 运动排行用户集合
     * @return
     */
    public List<SportsKingModel> getSportsKings() {
        return sportsKings;
    }

    /**
     * The list is kept by reference and may be null. An empty list and null are distinct states
     * here.
     */
    public void setSportsKings(List<SportsKingModel> sportsKings) {
        this.sportsKings = sportsKings;
    }
}
