/*
 * Carries a user id, a mobile string and a gift scheme id in a mutable serializable bean with
 * plain getters and setters. Both ids are primitive longs, so an id that was never set reads as 0.
 */
package com.veldavia.sports.models.gift_scheme;

import java.io.Serializable;

public class GiftSchemeSearchModel implements Serializable {
    private long userId;
    private String mobile;
    private long giftSchemeId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getGiftSchemeId() {
        return giftSchemeId;
    }

    public void setGiftSchemeId(long giftSchemeId) {
        this.giftSchemeId = giftSchemeId;
    }
}
