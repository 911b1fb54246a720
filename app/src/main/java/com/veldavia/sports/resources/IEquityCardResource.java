/*
 * Declares the Retrofit endpoints for equity cards: the user's own card, card lists, buying a card
 * with or without a store, and choosing a card for an order form together with a coupon.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.equity_card.EquityCardModel;
import com.veldavia.sports.models.equity_card.EquityCardSearchModel;
import com.veldavia.sports.models.login.UserEquityCardModel;
import com.veldavia.sports.models.order_form.OrderFormModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Variants are told apart by segment count or HTTP method: buyEquityCardEx adds a storeId segment
 * to buyEquityCard's URL, and listEquityCardEx posts to equity_card/list while listEquityCard
 * sends a GET to equity_card/list/{userId}/{isAd}. selectEquityCard fills five segments in order,
 * so user 1, card 2, coupon 3, order A1 and buy 1 give equity_card/select/1/2/3/A1/1. Its buy
 * argument is a boxed Short, so null makes Retrofit throw, while isAd is a primitive short.
 */
public interface IEquityCardResource {

    //查询我的权益卡信息
    @GET("equity_card/findMyEquityCard/{userId}")
    Observable<ServiceResult<UserEquityCardModel>> findMyEquityCard(@Path("userId") long userId);

    //查询权益卡列表
    @GET("equity_card/list/{userId}/{isAd}")
    Observable<ServiceResult<List<EquityCardModel>>> listEquityCard(@Path("userId") long userId,
                                                                    @Path("isAd") short isAd);

    //立即购买
    @GET("equity_card/buy/{userId}/{equityId}")
    Observable<ServiceResult<String>> buyEquityCard(@Path("userId") long userId,
                                                    @Path("equityId") long equityId);
    //立即购买(按门店)
    @GET("equity_card/buy/{userId}/{equityId}/{storeId}")
    Observable<ServiceResult<String>> buyEquityCardEx(@Path("userId") long userId,
                                                      @Path("equityId") long equityId,
                                                      @Path("storeId") long storeId);

    //派遣权益卡选择（权益卡逻辑）
    @GET("equity_card/select/{userId}/{equityId}/{couponId}/{orderFormNo}/{buy}")
    Observable<ServiceResult<OrderFormModel>> selectEquityCard(@Path("userId") long userId,
                                                               @Path("equityId") long equityId,
                                                               @Path("couponId") long couponId,
                                                               @Path("orderFormNo") String orderFormNo,
                                                               @Path("buy") Short buy);

    // 广告：权益卡列表
    @POST("equity_card/list")
    Observable<ServiceResult<List<EquityCardModel>>> listEquityCardEx(@Body EquityCardSearchModel model);

}
