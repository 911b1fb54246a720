/*
 * Declares the Retrofit endpoints for the user's balance: wallet lookup, recharge and balance
 * payment query, all sent as POST.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.balance.BalancePayResultModel;
import com.veldavia.sports.models.balance.BalanceQueryModel;
import com.veldavia.sports.models.balance.MyWalletModel;
import com.veldavia.sports.models.balance.RechargeResultModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * recharge writes the float amount into the URL with toString, so user 5 recharging 10f gives
 * balance/recharge/5/10.0, and an amount of 1e7f becomes 1.0E7 in the path.
 */
public interface IBalanceResource {

    //查询我的钱包
    @POST("balance/my_wallet/{userId}")
    Observable<ServiceResult<MyWalletModel>> queryMyWallet(@Path("userId") long userId);
    //充值
    @POST("balance/recharge/{userId}/{amount}")
    Observable<ServiceResult<RechargeResultModel>> recharge(@Path("userId") long userId,
                                                            @Path("amount") float amount);
    //查询余额支付
    @POST("balance/query")
    Observable<ServiceResult<BalancePayResultModel>> queryByUserId(@Body BalanceQueryModel queryModel);

}
