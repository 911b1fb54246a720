/*
 * Declares the Retrofit endpoints for devices: registering a controller, reading its sports
 * config, the login board display for a user, and submitting a repair report.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.device.CtrlDeviceCfgModel;
import com.veldavia.sports.models.device.DeviceRepairModel;
import com.veldavia.sports.models.sports.SportsDisplayModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IDeviceResource {

    //新建控制器机器码
    @POST("device/new_ctrl/{ctrlNo}/{token}")
    Observable<ServiceResult<Boolean>> createControllerDevice(@Path("ctrlNo") String deviceNo,
                                                              @Path("token") String token);

    //查询器械运动配置
    @GET("device/cfg/{ctrlNo}")
    Observable<ServiceResult<CtrlDeviceCfgModel>> queryDeviceConfig(@Path("ctrlNo") String ctrlNo);

    //登录水牌展示
    @GET("device/sports_display/{userId}")
    Observable<ServiceResult<SportsDisplayModel>> querySportsDisplay(@Path("userId") Long userId);

    //器械报修
    @POST("device/repair")
    Observable<ServiceResult<Boolean>> submitDeviceRepair(@Body DeviceRepairModel deviceRepairModel);
}
