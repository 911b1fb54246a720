/*
 * Declares the Retrofit endpoints for home page activities: ads with banners, ad popups, and a log
 * call that updates how often activities were shown.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.activity.ActivityModel;
import com.veldavia.sports.models.activity.MainActivityListModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * updateActivityShowLog puts every activity id into one path segment from a single String, so the
 * caller must join the ids itself. The boxed Long userId makes Retrofit throw when it is null.
 */
public interface IActivityResource {

    //查询首页活动(广告和轮播)
    @GET("activity/ad_and_banners/{userId}")
    Observable<ServiceResult<MainActivityListModel>> queryActivityAdAndBanners(@Path("userId") Long userId);

    //查询首页活动(广告、弹出框)
    @GET("activity/ad_popup/{userId}")
    Observable<ServiceResult<List<ActivityModel>>> queryActivityAdPopups(@Path("userId") Long userId);

    //更新首页活动展示计数
    @POST("activity/log/{userId}/{activityIds}")
    Observable<ServiceResult<Boolean>> updateActivityShowLog(@Path("userId") Long userId,
                                                             @Path("activityIds") String activityIds);
}
