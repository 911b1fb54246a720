/*
 * Serializable request naming a user and the reply ids to delete. The getter returns the same
 * array the setter stored.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class DeleteReplyModel implements Serializable {
    private long userId;
    private long[] replyIds;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long[] getReplyIds() {
        return replyIds;
    }

    public void setReplyIds(long[] replyIds) {
        this.replyIds = replyIds;
    }
}
