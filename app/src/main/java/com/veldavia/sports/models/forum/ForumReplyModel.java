/*
 * Serializable forum reply with its id, a name, the user id and the text. It can also hold another
 * reply of the same type, accessed through plain getters and setters.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class ForumReplyModel implements Serializable {
    private long id;
    private String name;
    private long userId;
    /**
     * The same type nested inside, so a reply can carry another reply, which can carry a further
     * one; it stays null until set.
     */
    private ForumReplyModel toReply;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ForumReplyModel getToReply() {
        return toReply;
    }

    public void setToReply(ForumReplyModel toReply) {
        this.toReply = toReply;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
