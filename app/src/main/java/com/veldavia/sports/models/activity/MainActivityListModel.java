/*
 * A Serializable container that keeps activities in two lists, banner and ad. The setters store
 * the caller's list reference itself, not a copy, so later edits to that list show through the
 * getters.
 */
package com.veldavia.sports.models.activity;

import java.io.Serializable;
import java.util.List;

public class MainActivityListModel implements Serializable {
    private List<ActivityModel>  bannerList;
    private List<ActivityModel> adList;

    public List<ActivityModel> getAdList() {
        return adList;
    }

    public void setAdList(List<ActivityModel> adList) {
        this.adList = adList;
    }



    public List<ActivityModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ActivityModel> bannerList) {
        this.bannerList = bannerList;
    }

}
