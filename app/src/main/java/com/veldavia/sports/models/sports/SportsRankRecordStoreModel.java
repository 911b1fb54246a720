/*
 * Pairs a store name with a list of SportsRankRecordTimesModel entries in a serializable bean.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

public class SportsRankRecordStoreModel implements Serializable {
    /**
     * The list is stored by reference and may be null. Java serialization works only if the list
     * object and its elements are Serializable.
     */
    private List<SportsRankRecordTimesModel> sportsRankRecordTimes;
    private String storeName;

    public List<SportsRankRecordTimesModel> getSportsRankRecordTimes() {
        return sportsRankRecordTimes;
    }

    public void setSportsRankRecordTimes(List<SportsRankRecordTimesModel> sportsRankRecordTimes) {
        this.sportsRankRecordTimes = sportsRankRecordTimes;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
