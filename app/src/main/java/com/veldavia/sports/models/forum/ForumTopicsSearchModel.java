/*
 * Groups a user id, a last id, a refresh flag, a page size, a related id, a type, a recommend
 * value, a reject id, a flags value and an admin marker into a serializable object. Every field is
 * a primitive, so any field left unset reads as 0 or false. No accessor checks or combines them.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class ForumTopicsSearchModel implements Serializable {

    private long userId;

    private long lastId;

    /**
     * Defaults to false. This class never reads the flag itself.
     */
    private boolean pullDownRefresh;

    private int pageSize;

    private long forumRelId;

    private int forumType;

    private int forumRecommend;

    private long rejectId;

    /**
     * A plain int for which this class defines no constants. Any meaning given to its values lies
     * with the code that sets and reads it.
     */
    private int searchFlags;

    /**
     * Typed as an int, not a boolean, so it can hold values other than 0 and 1.
     */
    private int isAdmin;


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public boolean isPullDownRefresh() {
        return pullDownRefresh;
    }

    public void setPullDownRefresh(boolean pullDownRefresh) {
        this.pullDownRefresh = pullDownRefresh;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getForumRelId() {
        return forumRelId;
    }

    public void setForumRelId(long forumRelId) {
        this.forumRelId = forumRelId;
    }

    public int getForumType() {
        return forumType;
    }

    public void setForumType(int forumType) {
        this.forumType = forumType;
    }

    public int getForumRecommend() {
        return forumRecommend;
    }

    public void setForumRecommend(int forumRecommend) {
        this.forumRecommend = forumRecommend;
    }

    public long getRejectId() {
        return rejectId;
    }

    public void setRejectId(long rejectId) {
        this.rejectId = rejectId;
    }

    public int getSearchFlags() {
        return searchFlags;
    }

    public void setSearchFlags(int searchFlags) {
        this.searchFlags = searchFlags;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
