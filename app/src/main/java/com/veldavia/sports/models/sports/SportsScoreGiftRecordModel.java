/*
 * Serializable bean for one gift exchange record: image, remark, price and exchangeDate, stored
 * and returned unchanged.
 */
package com.veldavia.sports.models.sports;

import java.io.Serializable;

public class SportsScoreGiftRecordModel implements Serializable {
    private String image;
    private String remark;
    /**
     * Price and exchangeDate are boxed and read back as null when never set.
     */
    private Integer price;
    private Long exchangeDate;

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

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }
}
