/*
 * A Serializable holder for an ad's banner icon URL and target URL. The setters store any value,
 * null included, unchanged, and the getters return it as stored.
 */
package com.veldavia.sports.models.activity;

import java.io.Serializable;

public class ADModel implements Serializable {
    private String bannerIconUrl;
    private String url;

    public String getBannerIconUrl() {
        return bannerIconUrl;
    }

    public void setBannerIconUrl(String bannerIconUrl) {
        this.bannerIconUrl = bannerIconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
