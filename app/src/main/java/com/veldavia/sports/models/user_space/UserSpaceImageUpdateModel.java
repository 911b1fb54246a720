/*
 * Groups a user id, a list of space images and a boolean flag into one serializable object.
 */
package com.veldavia.sports.models.user_space;

import java.io.Serializable;
import java.util.List;

public class UserSpaceImageUpdateModel implements Serializable {

    private long userId;
    private List<UserSpaceImageModel> images;
    /**
     * A plain boolean, so it defaults to false unless set.
     */
    private boolean downloadUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<UserSpaceImageModel> getImages() {
        return images;
    }

    public void setImages(List<UserSpaceImageModel> images) {
        this.images = images;
    }

    public boolean isDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(boolean downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
