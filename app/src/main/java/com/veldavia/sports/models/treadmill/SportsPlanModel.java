/*
 * Describes a sports plan: its name and icon, the user's join status, how many users take part,
 * task progress counts, the ordered list of its tasks and a map of scenes. The scenes map is keyed
 * by Long, the same type as SportsTaskModel's sportsSceneId and SportsSceneModel's id. Every field
 * is a wrapper or reference type, so each reads as null until set.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SportsPlanModel implements Serializable {
    private Long id;

    private String planName;

    private String iconUrl;

    private Long nextSportsPlanTaskId;

    private Short joinStatus;

    private Integer userCount;

    private Integer totalTaskCount;

    private Integer finistedTaskCount;

    private List<SportsTaskModel> sportsTasks;

    private Map<Long, SportsSceneModel> scenes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Long getNextSportsPlanTaskId() {
        return nextSportsPlanTaskId;
    }

    public void setNextSportsPlanTaskId(Long nextSportsPlanTaskId) {
        this.nextSportsPlanTaskId = nextSportsPlanTaskId;
    }

    public List<SportsTaskModel> getSportsTasks() {
        return sportsTasks;
    }

    public void setSportsTasks(List<SportsTaskModel> sportsTasks) {
        this.sportsTasks = sportsTasks;
    }

    /**
     * Returns the stored map itself; its keys are Long, so a lookup with an int such as get(5)
     * autoboxes to Integer and never matches, and the key must be given as a long, for example
     * get(5L).
     */
    public Map<Long, SportsSceneModel> getScenes() {
        return scenes;
    }

    public void setScenes(Map<Long, SportsSceneModel> scenes) {
        this.scenes = scenes;
    }

    public Short getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(Short joinStatus) {
        this.joinStatus = joinStatus;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Integer getTotalTaskCount() {
        return totalTaskCount;
    }

    public void setTotalTaskCount(Integer totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    /**
     * Together with getTotalTaskCount this gives progress, for example 3 finished of 10 total;
     * nothing here keeps the finished count at or below the total, and either value can be null.
     */
    public Integer getFinistedTaskCount() {
        return finistedTaskCount;
    }

    public void setFinistedTaskCount(Integer finistedTaskCount) {
        this.finistedTaskCount = finistedTaskCount;
    }
}
