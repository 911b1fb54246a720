/*
 * Serializable forum topic: ids, author name and photo, creation time, text, sex, a topic flag and
 * a user type, plus three lists holding agrees, replies and images. All members are plain fields
 * with getters and setters and no checks. The lists reuse ForumReplyModel and ForumImageModel, so
 * a topic bundles its replies and pictures in one object.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;
import java.util.List;

public class TopicsModel implements Serializable {
    private long id;
    private long userId;
    private String authName;
    private long createdDate;
    private String content;
    private String photoUrl;
    /**
     * Boxed Short fits UserPhotoUtil.setUserPhotoImage, which takes any Number: 1 picks the girl
     * placeholder, and null or any other value picks the boy one.
     */
    private Short sex;
    /**
     * agrees and replys both hold ForumReplyModel entries. Each list, like images, stays null
     * until set.
     */
    private List<ForumReplyModel> agrees;
    private List<ForumReplyModel> replys;
    private List<ForumImageModel> images;
    /**
     * topicsFlag and userType are primitive ints, so unset values read as 0.
     */
    private int topicsFlag;
    private int userType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Short getSex() {
        return sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }

    public List<ForumReplyModel> getAgrees() {
        return agrees;
    }

    public void setAgrees(List<ForumReplyModel> agrees) {
        this.agrees = agrees;
    }

    public List<ForumReplyModel> getReplys() {
        return replys;
    }

    public void setReplys(List<ForumReplyModel> replys) {
        this.replys = replys;
    }

    public List<ForumImageModel> getImages() {
        return images;
    }

    public void setImages(List<ForumImageModel> images) {
        this.images = images;
    }

    public int getTopicsFlag() {
        return topicsFlag;
    }

    public void setTopicsFlag(int topicsFlag) {
        this.topicsFlag = topicsFlag;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
