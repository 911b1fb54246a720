/*
 * Links a primitive long user id to a ThirdPartyLoginModel in a serializable bean. Serializing it
 * also writes the nested login model, which is itself Serializable.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class ThirdPartyBindingModel implements Serializable {
    private long userId;
    private ThirdPartyLoginModel loginData;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ThirdPartyLoginModel getLoginData() {
        return loginData;
    }

    public void setLoginData(ThirdPartyLoginModel loginData) {
        this.loginData = loginData;
    }
}
