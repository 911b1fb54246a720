/*
 * Serializable holder for a scheme id and an untyped gifts value. The getter reads getGetGifts
 * because the field itself is named getGifts.
 */
package com.veldavia.sports.models.gift_scheme;

import java.io.Serializable;

public class GiftSchemeModel implements Serializable {
    private Object getGifts;
    private Long schemeId;

    public Object getGetGifts() {
        return getGifts;
    }

    public void setGetGifts(Object getGifts) {
        this.getGifts = getGifts;
    }

    public Long getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(Long schemeId) {
        this.schemeId = schemeId;
    }
}
