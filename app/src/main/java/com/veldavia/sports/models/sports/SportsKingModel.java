/*
 * Describes one ranked user (win count, sex, photo URL, rank value, name and user id) in a mutable
 * serializable bean.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsKingModel implements Serializable {
    private int winTimes;
    /**
     * sex is a boxed Integer here, whereas SportsRankModel, UserModel and BodyParamsModel use
     * Short. Copying between them needs a conversion and a null check.
     */
    private Integer sex;
    private String photoUrl;
    /**
     * rankData is a float; what it measures is not fixed by this class.
     */
    private float rankData;
    private String name;
    private Long userId;

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public float getRankData() {
        return rankData;
    }

    public void setRankData(float rankData) {
        this.rankData = rankData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
