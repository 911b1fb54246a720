/*
 * Groups a login type, an open id and a UserModel in a serializable bean. Unlike
 * ThirdPartyLoginResultModel, it also carries the login type.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class ThirdPartyUserDataModel implements Serializable {
    private String loginType;
    private String openId;
    /**
     * The setter keeps the caller's UserModel reference, so later changes to that object show
     * through this field.
     */
    private UserModel userData;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public UserModel getUserData() {
        return userData;
    }

    public void setUserData(UserModel userData) {
        this.userData = userData;
    }
}
