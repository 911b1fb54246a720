/*
 * Gathers the data for a user's sports achievement page. This covers a time span, the user's name
 * and image, two lists of detail models (training details and radar chart), the level and the
 * value needed to level up, a keyword, an upgrade message and two image strings. The accessors
 * only read and write fields. Nothing here derives the level or the gap from the detail lists, and
 * nothing checks that they agree.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;
import java.util.List;

/**
 * 运动成就Model
 */
public class UserSportsAchievementModel implements Serializable {
    /**
     * 开始时间
     */
    private Long beginTime;
    /**
     * 截至时间
     */
    private Long endTime;
    /**
     * 用户头像
     */
    private String userImage;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 训练详情
     */
    private List<UserSportsAchievementDetailModel> detailInfo;
    /**
     * 雷达图
     */
    private List<UserSportsAchievementDetailModel> radarInfo;
    /**
     * 等级
     */
    private long thisRank;
    /**
     * 升级所需值
     */
    private long changeRank;
    /**
     * 运动关键字
     */
    private String userKeyWord;
    /**
     * 升级提示信息
     */
    private String nextMessage;
    /**
     * 背景图
     */
    private String bannerImg;
    /**
     * 底图
     */
    private String bottomImg;

    /**
     * beginTime and endTime are boxed Long, so unlike the primitive fields they can be null.
     * Unboxing a null into a long throws NullPointerException.
     */
    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<UserSportsAchievementDetailModel> getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(List<UserSportsAchievementDetailModel> detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * detailInfo and radarInfo share one element type but are separate fields held by reference.
     * Setting the same list on both would make them change together.
     */
    public List<UserSportsAchievementDetailModel> getRadarInfo() {
        return radarInfo;
    }

    public void setRadarInfo(List<UserSportsAchievementDetailModel> radarInfo) {
        this.radarInfo = radarInfo;
    }

    public long getThisRank() {
        return thisRank;
    }

    public void setThisRank(long thisRank) {
        this.thisRank = thisRank;
    }

    public long getChangeRank() {
        return changeRank;
    }

    /**
     * changeRank is a long with no check that it is positive or related to thisRank.
     */
    public void setChangeRank(long changeRank) {
        this.changeRank = changeRank;
    }

    public String getUserKeyWord() {
        return userKeyWord;
    }

    public void setUserKeyWord(String userKeyWord) {
        this.userKeyWord = userKeyWord;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBottomImg() {
        return bottomImg;
    }

    public void setBottomImg(String bottomImg) {
        this.bottomImg = bottomImg;
    }
}
