/*
 * Gathers what describes the end of a sports task: the user, the task, the id of the finished-task
 * record, a difficulty factor, the task nodes, and the device and store used. Its node list has
 * the same element type, SportsTaskNodeModel, as SportsTaskModel's, and all fields are wrappers or
 * lists that read as null until set.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;
import java.util.List;

public class SportsTaskEndModel implements Serializable {

    //用户ID
    private Long userId;

    //任务ID
    private Long taskId;

    //计划生成的ID
    private Long taskFinishedDetailId;

    //难易度系数
    private Float difficult;

    //运动结束的节点
    private List<SportsTaskNodeModel> sportsTaskNodes;

    //设备ID
    private Long deviceId;

    //商店ID
    private Long storeId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * SportsTaskModel stores its Float under the name difficulty while this one is named
     * difficult, so code copying one into the other must map the names explicitly.
     */
    public Float getDifficult() {
        return difficult;
    }

    public void setDifficult(Float difficult) {
        this.difficult = difficult;
    }

    public List<SportsTaskNodeModel> getSportsTaskNodes() {
        return sportsTaskNodes;
    }

    public void setSportsTaskNodes(List<SportsTaskNodeModel> sportsTaskNodes) {
        this.sportsTaskNodes = sportsTaskNodes;
    }

    public Long getTaskFinishedDetailId() {
        return taskFinishedDetailId;
    }

    public void setTaskFinishedDetailId(Long taskFinishedDetailId) {
        this.taskFinishedDetailId = taskFinishedDetailId;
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
}
