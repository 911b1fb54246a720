/*
 * Bundles a uuid, an int authType, an auth code and a phone number into a mutable serializable
 * bean with direct getters and setters.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class SmsAuthCodeModel implements Serializable {
    private String uuid;
    /**
     * Primitive int, so an unset authType reads as 0, not null, and the setter accepts any int
     * value.
     */
    private int authType;
    private String authCode;
    private String phoneNum;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
