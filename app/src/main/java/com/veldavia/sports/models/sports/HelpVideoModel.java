/*
 * Pairs a video URL with an isRead flag in a serializable bean. isRead is a boxed Short rather
 * than a boolean, so it may be null.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class HelpVideoModel implements Serializable {
    private Short isRead;
    private String url;

    public Short getIsRead() {
        return isRead;
    }

    public void setIsRead(Short isRead) {
        this.isRead = isRead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
