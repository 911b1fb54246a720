/*
 * Requests payment details for an amount, writing the Float fee into the URL path and returning a
 * string map.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IAppTradeResource {
    @GET("payment/order/{fee}")
    Observable<ServiceResult<Map<String,String>>> payInfo(@Path("fee") Float fee);
}
