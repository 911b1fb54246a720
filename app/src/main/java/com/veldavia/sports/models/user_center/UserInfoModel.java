/*
 * Holds one user's profile as a mutable bean: identity and store preference, lifetime and
 * current-week exercise totals, frequent sports partners and recent medals. Every field is private
 * and reached only through a plain getter and setter pair with no checks or conversion. The class
 * is Serializable, so a whole profile, including its two lists, can go through Java serialization.
 */
package com.veldavia.sports.models.user_center;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel implements Serializable {
    /**
     * Boxed like sex, age, registDate and favoriteStoreId, so null means the value was never set
     * rather than zero.
     */
    private Long id;
    // 昵称
    private String nickName;
    // 头像
    private String photoUrl;
    // 性别
    private Integer sex;
    // 年龄
    private Integer age;
    // 注册时间
    private Long registDate;
    // 默认门店ID
    private Long favoriteStoreId;
    // 默认门店名称
    private String favoriteStoreName;
    // 累计时长
    private long totalDuration;
    // 累计消耗热量
    private float totalEnergy;
    // 累计运动距离(KM
    private float totalDistance;
    // 累计运动步数
    private float totalSteps;
    // 最近时长(本周)
    private long recentDuration;
    // 最近热量(本周)
    private float recentEnergy;
    // 最近距离(本周)
    private float recentDistance;
    // 最近步数(本周)
    private float recentSteps;
    // 经常和TA一起运动
    private List<TogetherSportsModel> togetherSports;
    // 最近获得勋章及次数
    private List<SportsMedalModel> medals;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Long getRegistDate() {
        return registDate;
    }

    public void setRegistDate(Long registDate) {
        this.registDate = registDate;
    }

    public Long getFavoriteStoreId() {
        return favoriteStoreId;
    }

    public void setFavoriteStoreId(Long favoriteStoreId) {
        this.favoriteStoreId = favoriteStoreId;
    }

    public String getFavoriteStoreName() {
        return favoriteStoreName;
    }

    public void setFavoriteStoreName(String favoriteStoreName) {
        this.favoriteStoreName = favoriteStoreName;
    }

    /**
     * The totals and recent figures are primitives, so an instance that was never given them
     * reports 0 or 0.0, and a missing figure cannot be told apart from a real zero.
     */
    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public float getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(float totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Steps are kept as float, like distance and energy, so large counts lose precision: above
     * 16,777,216 (2 to the 24th) not every whole number can be stored exactly.
     */
    public float getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(float totalSteps) {
        this.totalSteps = totalSteps;
    }

    public long getRecentDuration() {
        return recentDuration;
    }

    public void setRecentDuration(long recentDuration) {
        this.recentDuration = recentDuration;
    }

    public float getRecentEnergy() {
        return recentEnergy;
    }

    public void setRecentEnergy(float recentEnergy) {
        this.recentEnergy = recentEnergy;
    }

    public float getRecentDistance() {
        return recentDistance;
    }

    public void setRecentDistance(float recentDistance) {
        this.recentDistance = recentDistance;
    }

    public float getRecentSteps() {
        return recentSteps;
    }

    public void setRecentSteps(float recentSteps) {
        this.recentSteps = recentSteps;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this profile; it stays null until set.
     */
    public List<TogetherSportsModel> getTogetherSports() {
        return togetherSports;
    }

    public void setTogetherSports(List<TogetherSportsModel> togetherSports) {
        this.togetherSports = togetherSports;
    }

    public List<SportsMedalModel> getMedals() {
        return medals;
    }

    /**
     * Keeps the caller's list reference as given, so a later change to that list also changes this
     * profile's medals.
     */
    public void setMedals(List<SportsMedalModel> medals) {
        this.medals = medals;
    }
}
