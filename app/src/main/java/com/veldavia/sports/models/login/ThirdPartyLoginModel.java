/*
 * Holds a device type, open id, token, login type and login code in a mutable serializable bean.
 * ThirdPartyBindingModel nests one of these next to a user id.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class ThirdPartyLoginModel implements Serializable {
    /**
     * Boxed Short, so an unset device type is null rather than 0. Unboxing it into a short while
     * it is null throws NullPointerException.
     */
    private Short deviceType;
    private String openId;
    private String token;
    private String loginType;
    private String loginCode;

    public Short getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Short deviceType) {
        this.deviceType = deviceType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }
}
