package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.reserv2.ModifyPayModeResultModel;
import com.veldavia.sports.models.reserv2.Reservation2Model;
import com.veldavia.sports.models.reserv2.ReservationCancelModel;
import com.veldavia.sports.models.reserv2.ReservationSubmitModel;
import com.veldavia.sports.models.reserv2.StoreAndDevicesModel;
import com.veldavia.sports.models.treadmill.UserReservationModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 预定服务完成定义
 */
public interface IReservationResource {
    /**
     * 通过用户Id获取用户进行中的预订信息
     *
     * @param userId 用户Id
     * @return 预定信息
     */
    @GET("reserv2/query_by_user/{userId}")
    Observable<ServiceResult<Reservation2Model>> queryByUserId(@Path("userId") long userId);

    /**
     * 通过柜机号查询当前适合该柜机去使用的预订信息
     *
     * @param deviceNo 柜机号
     * @return 预定信息
     */
    @GET("reserv2/query_reservation/{deviceNo}")
    Observable<ServiceResult<UserReservationModel>> queryReservation(@Path("deviceNo") String deviceNo);

    /**
     * 提交预定
     *
     * @param reservationSubmitModel 预定提交参数模型
     * @return 预定详细信息
     */
    @POST("reserv2/new")
    Observable<ServiceResult<Reservation2Model>> submitReservation(@Body ReservationSubmitModel reservationSubmitModel);

    /**
     * 修改预定支付模式
     *
     * @param reservationId 预定Id
     * @param payMode       支付模式
     * @return 修改结果
     */
    @POST("reserv2/pay_mode/{reservationId}/{payMode}")
    Observable<ServiceResult<ModifyPayModeResultModel>> modifyPayMode(@Path("reservationId") long reservationId, @Path("payMode") short payMode);

    /**
     * 取消预定
     *
     * @param reservationId 预定Id
     * @return 取消后的预定明细
     */
    @GET("reserv2/calcen/{reservationId}")
    Observable<ServiceResult<ReservationCancelModel>> cancelReservation(@Path("reservationId") long reservationId);

    /**
     * 拉取有空闲柜机通知
     *
     * @param userId         用户Id
     * @param storeId        门店Id
     * @param deviceTypeId   柜机类型Id-筛选项，筛选完全匹配该类型的柜机
     * @return 返回成功，即表示等待后续的特殊推送信息
     */
    @POST("reserv2/idle_noti/{userId}/{storeId}/{deviceTypeId}")
    Observable<ServiceResult<Boolean>> requestIdleDevice(@Path("userId") long userId, @Path("storeId") long storeId, @Path("deviceTypeId") long deviceTypeId);

    /**
     * 查询门店中柜机情况
     *
     * @param storeId 门店ID
     * @param userId  用户ID
     * @return 柜机信息
     */
    @GET("reserv2/devices/{storeId}/{userId}")
    Observable<ServiceResult<StoreAndDevicesModel>> queryDevicesInStore(@Path("storeId") long storeId, @Path("userId") long userId);
}
