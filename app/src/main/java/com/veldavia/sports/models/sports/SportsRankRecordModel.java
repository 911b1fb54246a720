/*
 * Groups a list of SportsRankModel entries with a short rankDataType code in a serializable bean.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

public class SportsRankRecordModel implements Serializable {
    /**
     * The setter keeps the caller's list reference and does not sort it, so any order comes from
     * the caller.
     */
    private List<SportsRankModel> ranks;
    private short rankDataType;

    public List<SportsRankModel> getRanks() {
        return ranks;
    }

    public void setRanks(List<SportsRankModel> ranks) {
        this.ranks = ranks;
    }

    public short getRankDataType() {
        return rankDataType;
    }

    public void setRankDataType(short rankDataType) {
        this.rankDataType = rankDataType;
    }
}
