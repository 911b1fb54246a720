/*
 * Carries the parameters of one message query: a user id, a short message type, the last id seen,
 * a pull-down-refresh flag and a page size. All fields are primitives, so each reads as 0 or false
 * until it is set.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class SysMessageQueryModel implements Serializable {
    private long userId;
    private short messageType;
    private long lastId;
    private boolean pullDownRefresh;
    private int pageSize;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public short getMessageType() {
        return messageType;
    }

    public void setMessageType(short messageType) {
        this.messageType = messageType;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    /**
     * isPullDownRefresh and getPullDownRefresh both return this same field, so either accessor
     * name reads the one flag.
     */
    public boolean isPullDownRefresh() {
        return pullDownRefresh;
    }

    public boolean getPullDownRefresh() {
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
}
