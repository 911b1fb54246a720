/*
 * Holds four contact strings (wxOfficialAccounts, a phone number, an email and an official
 * website) in a mutable serializable bean with plain accessors.
 */
package com.veldavia.sports.models.setting;

import java.io.Serializable;

public class ContactSettingModel implements Serializable {
    /**
     * Each field is a raw String with no format check, so an email or website value is stored
     * exactly as given and may be null.
     */
    private String wxOfficialAccounts;
    private String phoneNum;
    private String email;
    private String officialWebsite;

    public String getWxOfficialAccounts() {
        return wxOfficialAccounts;
    }

    public void setWxOfficialAccounts(String wxOfficialAccounts) {
        this.wxOfficialAccounts = wxOfficialAccounts;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }
}
