/*
 * Describes one line item of an order (goods type, name, remark and float price) in a serializable
 * bean listed by OrderFormModel.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class OrderGoodsModel implements Serializable {
    private String goodsType;
    private String goodsName;
    private String remark;
    /**
     * Primitive float, so an unset price reads 0.0 and cannot be told apart from a price
     * explicitly set to zero.
     */
    private float price;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
