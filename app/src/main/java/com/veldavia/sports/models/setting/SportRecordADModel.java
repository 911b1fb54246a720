/*
 * Pairs an image URL with a target URL in a serializable bean. Both are plain strings, stored
 * without validation and null until set.
 */
package com.veldavia.sports.models.setting;

import java.io.Serializable;

public class SportRecordADModel implements Serializable {
    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
