/*
 * Stores a user id, text content, a list of ForumImageModel, an int type, a related id, an int
 * recommend value and an official flag in a serializable bean. None of the accessors check or
 * convert values.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;
import java.util.List;

public class CreateTopicsModel implements Serializable {

    private long userId;

    private String content;

    /**
     * Kept by reference and null until set. As a result, a list that was set but is empty differs
     * from one never set, because the first holds an empty list and the second holds null.
     */
    private List<ForumImageModel> images;

    private int forumType;

    /**
     * Reads as 0 when unset, like the other primitive number fields here.
     */
    private long forumRelId;

    private int recommend;

    /**
     * 是否官方发布
     */
    private boolean official;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ForumImageModel> getImages() {
        return images;
    }

    public void setImages(List<ForumImageModel> images) {
        this.images = images;
    }

    public int getForumType() {
        return forumType;
    }

    public void setForumType(int forumType) {
        this.forumType = forumType;
    }

    public long getForumRelId() {
        return forumRelId;
    }

    public void setForumRelId(long forumRelId) {
        this.forumRelId = forumRelId;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
