/*
 * Holds the values for binding one phone number as a mutable, Java-serializable bean. It carries
 * an identifier string with a short type code, an auth type and code, the phone number, an invite
 * phone number and nested third-party user data. Every accessor reads or writes its field
 * directly, with no checks.
 */
package com.veldavia.sports.models.login;

import java.io.Serializable;

public class PhoneNumBindModel implements Serializable {
    private String uuid;
    /**
     * authType is a primitive, so it reads as 0 when never set, never null.
     */
    private int authType;
    private String authCode;
    private String phoneNum;
    private String invitePhoneNum;
    /**
     * Held as a short, so only values from -32768 to 32767 fit, and callers passing an int must
     * cast.
     */
    private short uuidType;
    /**
     * The setter keeps the caller's object by reference, so later changes to it show through this
     * model.
     */
    private ThirdPartyUserDataModel thirdPartyUserData;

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

    public String getInvitePhoneNum() {
        return invitePhoneNum;
    }

    public void setInvitePhoneNum(String invitePhoneNum) {
        this.invitePhoneNum = invitePhoneNum;
    }

    public short getUuidType() {
        return uuidType;
    }

    public void setUuidType(short uuidType) {
        this.uuidType = uuidType;
    }

    public ThirdPartyUserDataModel getThirdPartyUserData() {
        return thirdPartyUserData;
    }

    public void setThirdPartyUserData(ThirdPartyUserDataModel thirdPartyUserData) {
        this.thirdPartyUserData = thirdPartyUserData;
    }
}
