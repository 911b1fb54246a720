/*
 * Serializable request naming the topic ids to delete and the user. The getter returns the same
 * array the setter stored.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class DeleteTopicsModel implements Serializable {
    private long[] topicsIds;
    private long userId;

    public long[] getTopicsIds() {
        return topicsIds;
    }

    public void setTopicsIds(long[] topicsIds) {
        this.topicsIds = topicsIds;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
