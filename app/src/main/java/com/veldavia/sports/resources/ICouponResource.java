/*
 * Declares the Retrofit endpoints for a user's coupons: listing them, optionally filtered by date,
 * status or store, and querying the coupons usable for a ticket purchase.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.order_form.CouponModel;
import com.veldavia.sports.models.order_form.CouponQueryModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * queryMyCoupons and queryMyCouponsWithDate share the coupon/query/{userId} prefix and differ only
 * by segment count. For example, user 5 with showAll 1 gives coupon/query/5/1, and adding date 100
 * gives coupon/query/5/100/1. queryMyCouponsEx posts to coupon/query itself with a body. The boxed
 * Long userId and date make Retrofit throw when null; showAll, status and storeId are primitive
 * ints.
 */
public interface ICouponResource {
    //查询我的优惠券
    @GET("coupon/query/{userId}/{showAll}")
    Observable<ServiceResult<List<CouponModel>>> queryMyCoupons(@Path("userId") Long userId,
                                                                @Path("showAll") int showAll);
    //查询用户的优惠券(按日期)
    @GET("coupon/query/{userId}/{date}/{showAll}")
    Observable<ServiceResult<List<CouponModel>>> queryMyCouponsWithDate(@Path("userId") Long userId,
                                                                        @Path("date") Long date,
                                                                        @Path("showAll") int showAll);

    //查询用户的优惠券(按日期，门店)
    @GET("coupon/listbystoreId/{userId}/{date}/{status}/{storeId}")
    Observable<ServiceResult<List<CouponModel>>> listMyCouponsWithDateAndStoreId(@Path("userId") Long userId,
                                                                        @Path("date") Long date,
                                                                        @Path("status") int status,
                                                                        @Path("storeId") int storeId);

    //查询用户的优惠券(按日期，状态)
    @GET("coupon/list/{userId}/{date}/{status}")
    Observable<ServiceResult<List<CouponModel>>> listMyCouponsWithDate(
            @Path("userId") Long userId,
            @Path("date") Long date,
            @Path("status") int status);

    //查询售票选择的可用的Coupon
    @POST("coupon/query")
    Observable<ServiceResult<List<CouponModel>>> queryMyCouponsEx(@Body CouponQueryModel couponQueryModel);
}
