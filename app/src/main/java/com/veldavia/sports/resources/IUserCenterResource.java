/*
 * Retrofit endpoint that looks up a user's profile, emitted through an RxJava Observable.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.user_center.UserInfoModel;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Path names cross over: queryUserId fills {userId}, and the caller's own userId fills {myUserId}.
 */
public interface IUserCenterResource {

    /**
     * 查询用户信息
     *
     * @param queryUserId 查询用户ID
     * @param userId      当前用户的ID
     * @return
     */
    @POST("uc/q/{userId}/{myUserId}")
    Observable<ServiceResult<UserInfoModel>> queryUserInfo(@Path("userId") long queryUserId, @Path("myUserId") long userId);
}
