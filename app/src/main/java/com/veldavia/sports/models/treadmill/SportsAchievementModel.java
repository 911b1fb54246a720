/*
 * Holds the results of one run together with that day's and week's totals, rankings, the share of
 * users beaten, the streak length, suggested foods and a score. Minutes, kilometres and
 * kilocalories each come in matching this, day and week variants, and each ranking pairs a current
 * rank, a previous rank and a change flag. The class only stores values and computes no totals,
 * ranks or flags, so these stay consistent only if whoever fills the object sets them together.
 */
package com.veldavia.sports.models.treadmill;

import com.veldavia.sports.models.sports.FoodModel;

import java.io.Serializable;
import java.util.List;

public class SportsAchievementModel implements Serializable {
    //起始时间
    private Long beginTime;

    //这次速度
    private float thisSpeed;

    //这次跑的分钟数
    private int thisMins;

    //这个星期一共跑的分钟数
    private int weekMins;

    //这天一共跑的分钟数
    private int dayMins;

    //这次跑的公里
    private float thisKm;

    //这个星期跑的公里
    private float weekKm;

    //这天跑的公里数
    private float dayKm;

    //这次跑的千卡
    private float thisKcal;

    //这个星期跑的千卡
    private float weekKcal;

    //这天跑的千卡
    private float dayKcal;

    //当天排名
    private long rankIndexDay;

    //当天排名升降，1上升 0平 -1下降
    private long rankChangeDay;

    //当天昨日排名
    private long oldRankIndexDay;

    //本周排名
    private long rankIndexWeek;

    //本周周排名升降， 1上升 0平 -1下降
    private long rankChangeWeek;

    //上周周排名
    private long oldRankIndexWeek;

    //天跑步战胜人.百分比
    private float defeatPercentDay;

    //周跑步战胜人百分比
    private float defeatPercentWeek;

    //坚持的天数
    private int daysCount;

    //建议吃什么
    private List<FoodModel> foods;

    //跑步得分
    private int sportsScore;

    /**
     * Boxed Long, so it returns null when no start time was set; the other numeric getters return
     * 0 by default instead.
     */
    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public float getThisSpeed() {
        return thisSpeed;
    }

    public void setThisSpeed(float thisSpeed) {
        this.thisSpeed = thisSpeed;
    }

    /**
     * Whole minutes as an int, so any fraction is lost before it reaches this object; the km and
     * kcal figures are floats.
     */
    public int getThisMins() {
        return thisMins;
    }

    public void setThisMins(int thisMins) {
        this.thisMins = thisMins;
    }

    public int getWeekMins() {
        return weekMins;
    }

    public void setWeekMins(int weekMins) {
        this.weekMins = weekMins;
    }

    public int getDayMins() {
        return dayMins;
    }

    public void setDayMins(int dayMins) {
        this.dayMins = dayMins;
    }

    public float getThisKm() {
        return thisKm;
    }

    public void setThisKm(float thisKm) {
        this.thisKm = thisKm;
    }

    public float getWeekKm() {
        return weekKm;
    }

    public void setWeekKm(float weekKm) {
        this.weekKm = weekKm;
    }

    public float getDayKm() {
        return dayKm;
    }

    public void setDayKm(float dayKm) {
        this.dayKm = dayKm;
    }

    public float getThisKcal() {
        return thisKcal;
    }

    public void setThisKcal(float thisKcal) {
        this.thisKcal = thisKcal;
    }

    public float getWeekKcal() {
        return weekKcal;
    }

    public void setWeekKcal(float weekKcal) {
        this.weekKcal = weekKcal;
    }

    public float getDayKcal() {
        return dayKcal;
    }

    public void setDayKcal(float dayKcal) {
        this.dayKcal = dayKcal;
    }

    public long getRankIndexDay() {
        return rankIndexDay;
    }

    public void setRankIndexDay(long rankIndexDay) {
        this.rankIndexDay = rankIndexDay;
    }

    /**
     * The flag is not derived from rankIndexDay and oldRankIndexDay here, so the caller must keep
     * the three values consistent; as a long it also accepts values beyond the three its field
     * comment names.
     */
    public long getRankChangeDay() {
        return rankChangeDay;
    }

    public void setRankChangeDay(long rankChangeDay) {
        this.rankChangeDay = rankChangeDay;
    }

    public long getOldRankIndexDay() {
        return oldRankIndexDay;
    }

    public void setOldRankIndexDay(long oldRankIndexDay) {
        this.oldRankIndexDay = oldRankIndexDay;
    }

    public long getRankIndexWeek() {
        return rankIndexWeek;
    }

    public void setRankIndexWeek(long rankIndexWeek) {
        this.rankIndexWeek = rankIndexWeek;
    }

    /**
     * Likewise not derived from rankIndexWeek and oldRankIndexWeek; the setter stores whatever
     * long it receives.
     */
    public long getRankChangeWeek() {
        return rankChangeWeek;
    }

    public void setRankChangeWeek(long rankChangeWeek) {
        this.rankChangeWeek = rankChangeWeek;
    }

    public long getOldRankIndexWeek() {
        return oldRankIndexWeek;
    }

    public void setOldRankIndexWeek(long oldRankIndexWeek) {
        this.oldRankIndexWeek = oldRankIndexWeek;
    }

    /**
     * Stored as a float here, while UserSportsInfoModel keeps its defeatPercent as an int, so
     * casting a value such as 87.6 from here to int gives 87.
     */
    public float getDefeatPercentDay() {
        return defeatPercentDay;
    }

    public void setDefeatPercentDay(float defeatPercentDay) {
        this.defeatPercentDay = defeatPercentDay;
    }

    public float getDefeatPercentWeek() {
        return defeatPercentWeek;
    }

    public void setDefeatPercentWeek(float defeatPercentWeek) {
        this.defeatPercentWeek = defeatPercentWeek;
    }

    public int getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object;
     * it is null if never set.
     */
    public List<FoodModel> getFoods() {
        return foods;
    }

    public void setFoods(List<FoodModel> foods) {
        this.foods = foods;
    }

    /**
     * A primitive int that defaults to 0, so an unset score cannot be told apart from a real zero.
     */
    public int getSportsScore() {
        return sportsScore;
    }

    public void setSportsScore(int sportsScore) {
        this.sportsScore = sportsScore;
    }
}
