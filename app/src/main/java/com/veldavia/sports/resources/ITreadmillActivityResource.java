package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.activity.gift_rain.TreadmillGiftModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 送跑吧相关所有活动服务接口定义
 */
public interface ITreadmillActivityResource {
    /**
     * 领取红包雨活动的奖励
     *
     * @param deviceNo 设备编号
     * @param isRealGift 是否真奖励，0: 抽奖，不加金额，1: 真奖励，修改领取记录与账户一致性
     * @return 领取的奖励信息
     */
    @GET("tread_act/my_gift/{deviceNo}/{realGift}")
    Observable<ServiceResult<TreadmillGiftModel>> queryGiftByDeviceNo(@Path("deviceNo") String deviceNo, @Path("realGift") int isRealGift);
}
