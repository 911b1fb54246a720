/*
 * Pairs a phone number string with a login token string in a serializable bean. Both stay null
 * until set, and the setters store values without checks.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class AutoLoginModel implements Serializable {
    private String phoneNum;
    private String loginToken;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
