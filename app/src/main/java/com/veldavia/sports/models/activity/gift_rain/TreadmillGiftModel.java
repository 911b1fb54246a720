/*
 * A Serializable record of one gift sent to a treadmill device: image, id, remark, real-gift flag,
 * device number and send timestamp. The numeric fields are boxed (Long, Short), so each can be
 * null when it was never set. Unboxing a null getter result into a long or short throws a
 * NullPointerException, so callers must check for null first. The setters store values unchecked.
 */
package com.veldavia.sports.models.activity.gift_rain;

import java.io.Serializable;

public class TreadmillGiftModel implements Serializable {
    private String giftImage;//跑步机红包图片
    private Long giftId;//红包id
    private String remark;//红包备注
    private Short realGift;//是否实体红包
    private String deviceNo;//设备号
    private Long sendTime;//发送红包的时间戳

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public Long getGiftId() {
        return giftId;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Short getRealGift() {
        return realGift;
    }

    public void setRealGift(Short realGift) {
        this.realGift = realGift;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

}
