/*
 * Declares the Retrofit endpoints for app versions: looking up one version, checking for a newer
 * one with or without a user id, and uploading a crash log.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.app_version.AppErrorLogModel;
import com.veldavia.sports.models.app_version.AppVersionModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The three GET methods share the versionTypeCode and versionCode segments, so type code A with
 * version 42 gives app_version/check/A/42, and checkNewVersionByUser appends the user id as a
 * third segment. versionCode and userId are primitives and cannot be null, while a null
 * versionTypeCode makes Retrofit throw before sending.
 */
public interface IAppVersionResource {

    //查询指定版本信息
    @GET("app_version/query/{versionTypeCode}/{versionCode}")
    Observable<ServiceResult<AppVersionModel>> queryAppVersion(@Path("versionTypeCode") String versionTypeCode,
                                                               @Path("versionCode") int versionCode);

    //检查新版本
    @GET("app_version/check/{versionTypeCode}/{versionCode}")
    Observable<ServiceResult<AppVersionModel>> checkNewVersion(@Path("versionTypeCode") String versionTypeCode,
                                                               @Path("versionCode") int versionCode);

    //检查新版本(新)
    @GET("app_version/check_v2/{versionTypeCode}/{versionCode}/{userId}")
    Observable<ServiceResult<AppVersionModel>> checkNewVersionByUser(@Path("versionTypeCode") String versionTypeCode,
                                                                     @Path("versionCode") int versionCode,
                                                                     @Path("userId") long userId);

    //上传崩溃日志
    @POST("app_version/err_log")
    Observable<ServiceResult<Boolean>> uploadCrashLog(@Body AppErrorLogModel model);

}
