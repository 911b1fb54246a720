/*
 * Declares the Retrofit endpoints for verification codes: asking the server to create one and
 * checking one.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.login.SmsAuthCodeModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * checkAuthCode sends all four values as path segments of a GET, so the code and phone number
 * appear in the URL, while createSysAuthCode posts its model as the body.
 */
public interface IAuthCodeResource {

    //检查验证码
    @GET("auth_code/check/{uuid}/{authType}/{authCode}/{phoneNum}")
    Observable<ServiceResult<Boolean>> checkAuthCode(@Path("uuid") String uuid,
                                                     @Path("authType") int authType,
                                                     @Path("authCode") String authCode,
                                                     @Path("phoneNum") String phoneNum);

    //创建系统分配验证码
    @POST("auth_code/create")
    Observable<ServiceResult<Boolean>> createSysAuthCode(@Body SmsAuthCodeModel authCodeModel);

}
