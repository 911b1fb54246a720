/*
 * Describes one leaderboard entry (user id, int rank, sex, photo URL, user name and a float total)
 * in a mutable serializable bean that SportsRankRecordModel lists.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsRankModel implements Serializable {
    /**
     * userId is a boxed Long that may be null. rank is a primitive int that reads 0 until set, so
     * an entry whose rank was never set shows 0.
     */
    private Long userId;
    private int rank;
    private Short sex;
    private String photoUrl;
    private String userName;
    private float totalData;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getTotalData() {
        return totalData;
    }

    public void setTotalData(float totalData) {
        this.totalData = totalData;
    }
}
