/*
 * Stores a user id, a topic id, text content, a target reply id and an official flag in a
 * serializable bean. Its accessors only copy values in and out.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class CreateReplyModel implements Serializable {
    private long userId;
    private long topicsId;
    private String content;
    /**
     * A primitive long, so it reads as 0 when no target is set. This class gives 0 no special
     * meaning itself.
     */
    private long toReplyId;
    /**
     * Stays false unless setOfficial(true) is called.
     */
    private boolean official;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTopicsId() {
        return topicsId;
    }

    public void setTopicsId(long topicsId) {
        this.topicsId = topicsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getToReplyId() {
        return toReplyId;
    }

    public void setToReplyId(long toReplyId) {
        this.toReplyId = toReplyId;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
