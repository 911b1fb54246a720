/*
 * Declares the Retrofit endpoints for deposits: available levels, a user's deposit state, creating
 * a deposit order, upgrading its level and returning it.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.deposit.DepositLevelModel;
import com.veldavia.sports.models.deposit.DepositModel;
import com.veldavia.sports.models.order_form.CancelOrderModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IDepositResource {

    //查询押金等级
    @GET("deposit/levels")
    Observable<ServiceResult<List<DepositLevelModel>>> queryDepositLevels();

    //查询用户押金信息
    @GET("deposit/check/{userId}")
    Observable<ServiceResult<DepositModel>> checkDeposit(@Path("userId") long userId);

    //创建押金交易
    @GET("deposit/new/{userId}/{levelId}")
    Observable<ServiceResult<DepositModel>> createDepositOrder(@Path("userId") long userId,
                                                               @Path("levelId") int levelId);

    //用户押金升级
    @GET("deposit/upgrade/{userId}/{newLevelId}")
    Observable<ServiceResult<DepositModel>> upgradeDepositLevel(@Path("userId") long userId,
                                                                @Path("newLevelId") int levelId);

    //退还押金
    @POST("deposit/return/{userId}")
    Observable<ServiceResult<CancelOrderModel>> returnDeposit(@Path("userId") long userId);

}
