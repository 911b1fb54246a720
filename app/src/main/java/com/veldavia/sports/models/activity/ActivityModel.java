/*
 * Serializable holder for an activity entry: an id, a url and the nested banner url model, each
 * set and read through plain accessors.
 */
package com.veldavia.sports.models.activity;

import java.io.Serializable;

public class ActivityModel implements Serializable {
    /**
     * Boxed Long, so a missing id stays null instead of 0.
     */
    private Long id;
    private String url;
    private ActivityUrlsModel bannerUrls;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ActivityUrlsModel getBannerUrls() {
        return bannerUrls;
    }

    public void setBannerUrls(ActivityUrlsModel bannerUrls) {
        this.bannerUrls = bannerUrls;
    }
}
