/*
 * Pairs an open id string with a UserModel in a serializable bean. The user reference is stored
 * and returned as given, with no copy.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class ThirdPartyLoginResultModel implements Serializable {
    private String openId;
    private UserModel user;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
