/*
 * Serializable holder for a phone number change: a uuid, the user id, the SMS code and the new
 * number, each read and written through plain getters and setters with no checks.
 */
package com.veldavia.sports.models.account;

import java.io.Serializable;

public class ModifyPhoneNumModel implements Serializable {
    private String uuid;
    /**
     * userId is a primitive, so an unset id reads as 0 rather than null.
     */
    private long userId;
    private String smsAuthCode;
    private String newPhoneNum;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSmsAuthCode() {
        return smsAuthCode;
    }

    public void setSmsAuthCode(String smsAuthCode) {
        this.smsAuthCode = smsAuthCode;
    }

    public String getNewPhoneNum() {
        return newPhoneNum;
    }

    public void setNewPhoneNum(String newPhoneNum) {
        this.newPhoneNum = newPhoneNum;
    }
}
