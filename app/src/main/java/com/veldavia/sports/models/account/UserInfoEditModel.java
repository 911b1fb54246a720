/*
 * Serializable holder for a profile edit: the user id, nickname and photo url, with plain
 * accessors and no validation.
 */
package com.veldavia.sports.models.account;

import java.io.Serializable;

public class UserInfoEditModel implements Serializable {
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long userId;
    private String nickName;
    private String photoUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
