package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * payment相关的服务
 */
public interface IPaymentResource {
    /**
     * 请求支付宝APP支付传到客户端的信息
     *
     * @param orderFormNo 订单号
     * @return 支付包支付信息
     */
    @GET("payment/aliapppayInfo/{orderFormNo}")
    Observable<ServiceResult<String>> aliapppayInfo(@Path("orderFormNo") String orderFormNo);

    /**
     * 请求支付宝当面付传到客户端的参数
     *
     * @param orderFormNo 订单号
     * @return 支付包支付信息
     */
    @GET("payment/alijspayInfo/{orderFormNo}/{buyerId}")
    Observable<ServiceResult<String>> alijspayInfo(@Path("orderFormNo") String orderFormNo, @Path("buyerId") String buyerId);


    /**
     * 请求微信APP支付传到客户端的信息
     *
     * @param orderFormNo 订单号
     * @param ipaddress   IP地址
     * @return 微信支付信息
     */
    @GET("payment/wxapppayInfo/{orderFormNo}/{ipAddress}")
    Observable<ServiceResult<Map<String, String>>> wxapppayInfo(@Path("orderFormNo") String orderFormNo, @Path("ipAddress") String ipaddress);


    /**
     * 请求微信APP支付传到客户端的信息
     *
     * @param orderFormNo 订单号
     * @param ipaddress   IP地址
     * @return 微信支付信息
     */
    @GET("payment/new_wxapppayInfo/{orderFormNo}/{ipAddress}/{appId}")
    Observable<ServiceResult<Map<String, String>>> newWxApppayInfo(@Path("orderFormNo") String orderFormNo, @Path("ipAddress") String ipaddress, @Path("appId") String appId);

    /**
     * 请求微信公众号支付传到客户端的信息
     *
     * @param orderFormNo 订单号
     * @param ipaddress   IP地址
     * @return 微信支付信息
     */
    @GET("payment/wxjspayInfo/{orderFormNo}/{openId}/{ipaddress}")
    Observable<ServiceResult<Map<String, String>>> wxjspayInfo(@Path("orderFormNo") String orderFormNo, @Path("openId") String openId, @Path("ipaddress") String ipaddress);

    /**
     * 请求微信小程序支付信息
     *
     * @param orderFormNo 订单号
     * @param loginCode   微信登录Code
     * @param ipaddress   IP地址
     * @return 微信支付信息
     */
    @GET("payment/wxMiniAppPayInfo/{orderFormNo}/{loginCode}/{ipaddress}")
    Observable<ServiceResult<Map<String, String>>> wxMiniAppPayInfo(@Path("orderFormNo") String orderFormNo, @Path("loginCode") String loginCode, @Path("ipaddress") String ipaddress);
}
