/*
 * Serializable bean for one gift entry: an id, image, remark, status, num, unit and price. It
 * keeps each value as given, with plain getters and setters and no checks between the fields.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsScoreGiftModel implements Serializable {
    private long giftGiveSchemeId;
    private String image;
    private String remark;
    /**
     * Status, num and price are boxed, so each can be null when absent, and callers that unbox
     * them into primitives throw NullPointerException on null.
     */
    private Short status;
    private Integer num;
    private String unit;
    private Integer price;

    public long getGiftGiveSchemeId() {
        return giftGiveSchemeId;
    }

    public void setGiftGiveSchemeId(long giftGiveSchemeId) {
        this.giftGiveSchemeId = giftGiveSchemeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
