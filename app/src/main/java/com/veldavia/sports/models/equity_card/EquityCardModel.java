package com.veldavia.sports.models.equity_card;

import java.io.Serializable;

/**
 * 权益卡模型对象
 */
public class EquityCardModel implements Serializable {

    /**
     * id
     */
    private Long id;

    /**
     * 标题
     */
    private String title;

    /**
     * 原价
     */
    private Float srcCost;

    /**
     * 现价
     */
    private Float nowCost;

    /**
     * 卡片样式图片
     */
    private String listImg;

    /**
     * 是否广告
     */
    private Short isAd;

    /**
     * 广告图片
     */
    private String adImg;

    /**
     * 广告图片清单
     */
    private String adImg1;

    /**
     * 优惠券模板ID
     */
    private String couponTempIds;

    /**
     * 备注
     */
    private String remark;

    /**
     * 介绍描述
     */
    private String description;

    /**
     * 单位 (张)
     */
    private String unit;

    /**
     * 是否可购买
     */
    private Short canBuy;

    /**
     * 预售效果
     */
    private boolean preSell;

    /**
     * 预售图片
     */
    private String preSellUrl;

    /**
     * 权益卡级别(等级)
     */
    private Short levle;

    /**
     * 权益卡类型
     */
    private Short type;

    /**
     * 销售类型
     */
    private Short sellType;

    /**
     * 总数
     */
    private int totalCount;

    /**
     * 售出数量
     */
    private int sellCount;

    /**
     * 获取id
     *
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置id
     *
     * @param id id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取标题
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取原价
     *
     * @return src_cost
     */
    public Float getSrcCost() {
        // srcCost is a nullable Float, null when never set; compare it with nowCost only after
        // checking both for null.
        return srcCost;
    }

    /**
     * 设置原价
     *
     * @param srcCost 原价
     */
    public void setSrcCost(Float srcCost) {
        this.srcCost = srcCost;
    }

    /**
     * 获取现价
     *
     * @return now_cost
     */
    public Float getNowCost() {
        return nowCost;
    }

    /**
     * 设置现价
     *
     * @param nowCost 现价
     */
    public void setNowCost(Float nowCost) {
        this.nowCost = nowCost;
    }

    /**
     * 获取卡片样式图片
     *
     * @return list_img
     */
    public String getListImg() {
        return listImg;
    }

    /**
     * 设置卡片样式图片
     *
     * @param listImg 卡片样式图片
     */
    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    /**
     * 获取是否广告
     *
     * @return is_ad
     */
    public Short getIsAd() {
        // isAd is a Short, not a boolean, so it has three states: null when unset, plus whatever
        // values are stored.
        return isAd;
    }

    /**
     * 设置是否广告
     *
     * @param isAd 是否广告
     */
    public void setIsAd(Short isAd) {
        this.isAd = isAd;
    }

    /**
     * 获取广告图片
     *
     * @return ad_img
     */
    public String getAdImg() {
        return adImg;
    }

    /**
     * 设置广告图片
     *
     * @param adImg 广告图片
     */
    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    /**
     * 获取广告图片清单
     *
     * @return ad_img1
     */
    public String getAdImg1() {
        return adImg1;
    }

    /**
     * 设置广告图片清单
     *
     * @param adImg1 广告图片清单
     */
    public void setAdImg1(String adImg1) {
        this.adImg1 = adImg1;
    }

    /**
     * 获取优惠券模板ID
     *
     * @return coupon_temp_ids
     */
    public String getCouponTempIds() {
        // The template IDs are held as one String; this class does no splitting or parsing of it.
        return couponTempIds;
    }

    /**
     * 设置优惠券模板ID
     *
     * @param couponTempIds 优惠券模板ID
     */
    public void setCouponTempIds(String couponTempIds) {
        this.couponTempIds = couponTempIds;
    }

    /**
     * 获取备注
     *
     * @return remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取介绍描述
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置介绍描述
     *
     * @param description 介绍描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获取单位 (张)
     *
     * @return unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 设置单位 (张)
     *
     * @param unit 单位 (张)
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * canBuy is a Short flag that is null until set, and unboxing it while null throws.
     */
    public Short getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(Short canBuy) {
        this.canBuy = canBuy;
    }

    /**
     * preSell is a primitive boolean, so it reads false when never set, unlike the Short flags in
     * this class, which read null.
     */
    public boolean isPreSell() {
        return preSell;
    }

    public void setPreSell(boolean preSell) {
        this.preSell = preSell;
    }

    public String getPreSellUrl() {
        return preSellUrl;
    }

    public void setPreSellUrl(String preSellUrl) {
        this.preSellUrl = preSellUrl;
    }

    /**
     * The field and accessors use the spelling levle, and the JavaBeans property name is taken
     * from the getter, so renaming either changes the property name that reflection-based mappers
     * see.
     */
    public Short getLevle() {
        return levle;
    }

    public void setLevle(Short levle) {
        this.levle = levle;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Short getSellType() {
        return sellType;
    }

    public void setSellType(Short sellType) {
        this.sellType = sellType;
    }

    /**
     * totalCount and sellCount are plain ints that default to 0; nothing here keeps sellCount at
     * or below totalCount.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }
}
