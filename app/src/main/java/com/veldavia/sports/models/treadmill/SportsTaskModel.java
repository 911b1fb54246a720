/*
 * Describes one task of a sports plan: its name, description, icon, award score, total duration,
 * the scene it runs in, its ordered nodes, a finish date and score, and a difficulty factor. Every
 * field is a wrapper or reference, so each reads as null until set, which lets an unset value be
 * told apart from zero.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;
import java.util.List;

public class SportsTaskModel implements Serializable {
    private Long id;

    private String taskName;

    private String taskDescription;

    private String taskIcon;

    private Integer awardScore;

    private Integer totalDuration;

    private Long sportsSceneId;

    private List<SportsTaskNodeModel> sportsTaskNodes;

    private Long finishDate;

    private Integer finishScore;

    private Float difficulty;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public Integer getAwardScore() {
        return awardScore;
    }

    public void setAwardScore(Integer awardScore) {
        this.awardScore = awardScore;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Holds just an id; SportsPlanModel keeps SportsSceneModel objects in a map keyed by Long, the
     * same type as this id.
     */
    public Long getSportsSceneId() {
        return sportsSceneId;
    }

    public void setSportsSceneId(Long sportsSceneId) {
        this.sportsSceneId = sportsSceneId;
    }

    public List<SportsTaskNodeModel> getSportsTaskNodes() {
        return sportsTaskNodes;
    }

    public void setSportsTaskNodes(List<SportsTaskNodeModel> sportsTaskNodes) {
        this.sportsTaskNodes = sportsTaskNodes;
    }

    /**
     * Boxed Long, so it stays null until a finish date is set, and finishScore is likewise null
     * until set.
     */
    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public Integer getFinishScore() {
        return finishScore;
    }

    public void setFinishScore(Integer finishScore) {
        this.finishScore = finishScore;
    }

    /**
     * Float that can be null, unlike the primitive float fields of SportsAchievementModel, which
     * default to 0.
     */
    public Float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Float difficulty) {
        this.difficulty = difficulty;
    }
}
