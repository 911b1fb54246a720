/*
 * Serializable forum image with a full url, a second smaller url, and float height and width.
 */
package com.veldavia.sports.models.forum;

import java.io.Serializable;

public class ForumImageModel implements Serializable {
    private String url;
    private String smallUrl;
    /**
     * Float sizes, unlike the int ones in FileUploadModel, default to 0.0 when unset.
     */
    private float height;
    private float width;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
