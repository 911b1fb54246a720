/*
 * Serializable result of a file upload: the file's url, a second smaller url, and int height and
 * width. FileUploadUtil hands it to uploadSuccess.
 */
package com.veldavia.sports.models.file_upload;

import java.io.Serializable;

public class FileUploadModel implements Serializable {
    private String url;
    private String smallUrl;
    /**
     * The int sizes default to 0 when never set.
     */
    private int height;
    private int width;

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

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
