/*
 * A Serializable bean holding three URL strings for an activity: ad image, banner image and share
 * icon. The setters store values unchecked, nulls included, and the getters return them unchanged.
 */
package com.veldavia.sports.models.activity;

import java.io.Serializable;

public class ActivityUrlsModel implements Serializable {
    private String adUrl;//广告图链接地址
    private String bannerUrl;//banner图链接地址
    private String shareIconUrl;//分享图标链接地址


    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }
}
