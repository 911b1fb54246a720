/*
 * Holds a message type, a content string and a params string in a mutable serializable bean with
 * plain accessors.
 */
package com.veldavia.sports.models.message;

import java.io.Serializable;

public class ConsoleMessageModel implements Serializable {
    private Short messageType;
    private String content;
    /**
     * params is a single String. Any structure inside it is left to whoever parses it.
     */
    private String params;

    public Short getMessageType() {
        return messageType;
    }

    public void setMessageType(Short messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
