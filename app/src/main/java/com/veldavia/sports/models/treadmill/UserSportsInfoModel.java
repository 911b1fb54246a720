/*
 * Holds a user's profile and running summary: identity and contact fields, weight and sex, the
 * last run's date and figures, lifetime totals, an ordering index and the share of users beaten,
 * the current plan with its last and next task names, the device and store, and a first-use help
 * flag. It only stores values and computes nothing, so the totals and last-run figures agree only
 * if whoever fills the object keeps them in step.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class UserSportsInfoModel implements Serializable {
    //用户id
    private Long userId;

    //用户昵称
    private String userName;

    //手机号
    private String phoneNum;

    //用户头像
    private String photoUrl;

    //用户体重
    private Float weight;

    //用户性别
    private Short sex;

    //最后一次跑步日期
    private Long lastDate;

    //最后一次跑步分钟数
    private int lastMins;

    //最后一次公里
    private float lastKm;

    //最后一次千卡
    private float lastKcal;

    //跑步总时间
    private int totalMins;

    //跑步公里总数
    private float totalKm;

    //总共千卡数
    private float totalKcal;

    //跑步总次数
    private int totalTimes;

    //排序分数
    private long orderIndex;

    //战胜了多少比
    private int defeatPercent;

    //运动ID
    private long sportsId;

    //运动计划ID
    private Long sportsPlanId;

    //运动计划名称
    private String sportsPlanName;

    //最后一次运动任务名称
    private String lastSportsTaskName;

    //下一次运动任务名称
    private String nextSportsTaskName;

    //设备ID
    private Long deviceId;

    //商店ID
    private Long storeId;

    //是否显示第一次使用指南,1：是 0：否
    private Short showFirstHelp;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Kept as a String, so leading zeros and symbols such as a plus sign are preserved.
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Weight and sex are boxed, as Float and Short, and may be null, while the last-run and total
     * figures are primitives that read as 0 when unset.
     */
    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public Long getLastDate() {
        return lastDate;
    }

    public void setLastDate(Long lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Whole minutes as an int, so fractional minutes are dropped before they get here; km and kcal
     * keep fractions as floats.
     */
    public int getLastMins() {
        return lastMins;
    }

    public void setLastMins(int lastMins) {
        this.lastMins = lastMins;
    }

    public float getLastKm() {
        return lastKm;
    }

    public void setLastKm(float lastKm) {
        this.lastKm = lastKm;
    }

    public float getLastKcal() {
        return lastKcal;
    }

    public void setLastKcal(float lastKcal) {
        this.lastKcal = lastKcal;
    }

    public int getTotalMins() {
        return totalMins;
    }

    public void setTotalMins(int totalMins) {
        this.totalMins = totalMins;
    }

    public float getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(float totalKm) {
        this.totalKm = totalKm;
    }

    public float getTotalKcal() {
        return totalKcal;
    }

    public void setTotalKcal(float totalKcal) {
        this.totalKcal = totalKcal;
    }

    /**
     * Count of runs; with totalKm it gives an average distance, for example 42 km over 6 runs is 7
     * km per run, but callers must guard against totalTimes being 0.
     */
    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    /**
     * Primitive long, so an unset index reads as 0 and sorts together with any real 0 values.
     */
    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * An int here, whereas SportsAchievementModel keeps its defeat percentages as floats, so
     * casting a value such as 87.6 from there gives 87.
     */
    public int getDefeatPercent() {
        return defeatPercent;
    }

    public void setDefeatPercent(int defeatPercent) {
        this.defeatPercent = defeatPercent;
    }

    /**
     * Primitive long, unlike the boxed sportsPlanId below, so a missing sports id cannot be told
     * from 0, while a missing plan id is null.
     */
    public long getSportsId() {
        return sportsId;
    }

    public void setSportsId(long sportsId) {
        this.sportsId = sportsId;
    }

    public Long getSportsPlanId() {
        return sportsPlanId;
    }

    public void setSportsPlanId(Long sportsPlanId) {
        this.sportsPlanId = sportsPlanId;
    }

    public String getSportsPlanName() {
        return sportsPlanName;
    }

    public void setSportsPlanName(String sportsPlanName) {
        this.sportsPlanName = sportsPlanName;
    }

    public String getLastSportsTaskName() {
        return lastSportsTaskName;
    }

    public void setLastSportsTaskName(String lastSportsTaskName) {
        this.lastSportsTaskName = lastSportsTaskName;
    }

    public String getNextSportsTaskName() {
        return nextSportsTaskName;
    }

    public void setNextSportsTaskName(String nextSportsTaskName) {
        this.nextSportsTaskName = nextSportsTaskName;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * Boxed Short, so besides the 1 and 0 named in its field comment it can be null, and the
     * setter accepts any other value too.
     */
    public Short getShowFirstHelp() {
        return showFirstHelp;
    }

    public void setShowFirstHelp(Short showFirstHelp) {
        this.showFirstHelp = showFirstHelp;
    }
}
