package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.store.DevicesAndPrevSelModel;
import com.veldavia.sports.models.store.DevideCountQueryModel;
import com.veldavia.sports.models.store.DevideCountResultModel;
import com.veldavia.sports.models.store.ReservationModel;
import com.veldavia.sports.models.store.ReservationRefundModel;
import com.veldavia.sports.models.store.ReservationSubmitModel;
import com.veldavia.sports.models.store.StoreModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 门店相关服务接口
 */
public interface IStoreResource {
    /**
     * 获取某区域的门店信息
     *
     * @param x1 区域边界东经
     * @param y1 区域边界北纬
     * @param x2 区域边界西经
     * @param y2 区域边界南纬
     * @return 区域内所有门店信息
     */
    @GET("store/list/{lon1}/{lat1}/{lon2}/{lat2}")
    Observable<ServiceResult<List<StoreModel>>> queryStores(@Path("lon1") double x1, @Path("lat1") double y1, @Path("lon2") double x2,
            @Path("lat2") double y2);

    /**
     * 获取某区域的门店信息
     *
     * @param userId 用户Id
     * @param x1     区域边界东经
     * @param y1     区域边界北纬
     * @param x2     区域边界西经
     * @param y2     区域边界南纬
     * @return 区域内所有门店信息
     */
    @GET("store/list_ex/{userId}/{lon1}/{lat1}/{lon2}/{lat2}")
    Observable<ServiceResult<List<StoreModel>>> queryStoresEx(@Path("userId") long userId, @Path("lon1") double x1, @Path("lat1") double y1,
            @Path("lon2") double x2, @Path("lat2") double y2);

    /**
     * 查询门店中可预定的柜机
     *
     * @param userId  用户Id
     * @param storeId 门店ID
     * @return 门店中可用的柜机信息
     */
    @GET("store/devices/{storeId}/{userId}")
    Observable<ServiceResult<DevicesAndPrevSelModel>> queryDevicesInStore(@Path("userId") long userId, @Path("storeId") long storeId);

    /**
     * 查询门店中预定信息
     *
     * @param reservationSubmitModel 下预定的参数
     * @return 预定的实体
     */
    @POST("store/sub_reservation")
    Observable<ServiceResult<ReservationModel>> submitReservation(@Body ReservationSubmitModel reservationSubmitModel);

    /**
     * 检查门店异常情况
     *
     * @param storeNo 门店编号
     * @param userId  用户ID
     * @return true：可以开门， false：门店异常情况，不能开门
     */
    @GET("store/can_open/{storeNo}/{userId}")
    Observable<ServiceResult<Boolean>> ifStoreCanOpen(@Path("storeNo") String storeNo, @Path("userId") Long userId);

    /**
     * 查询某区域某种类型柜机数量
     *
     * @param devideCountQueryModel 查询参数
     * @return 符合条件的所有门店数量
     */
    @POST("store/device_count")
    Observable<ServiceResult<List<DevideCountResultModel>>> queryAvailableDeviceCounts(@Body DevideCountQueryModel devideCountQueryModel);

    /**
     * 取消预订
     *
     * @param userId         用户ID
     * @param reservationId  预订ID
     * @return 退款结果以及相关信息
     */
    @POST("store/cancel_reservation/{userId}/{reservationId}")
    Observable<ServiceResult<ReservationRefundModel>> cancelReservation(@Path("userId") long userId, @Path("reservationId") long reservationId);

    /**
     * 获取取消预订提示
     *
     * @param userId        用户ID
     * @param reservationId 预订ID
     * @return 取消预订提示列表
     */
    @GET("store/cancel_prompt/{userId}/{reservationId}")
    Observable<ServiceResult<List<String>>> getCancelReservationPrompts(@Path("userId") long userId, @Path("reservationId") long reservationId);

    /**
     * 获取繁忙时间段
     *
     * @param storeId   门店id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 繁忙时间段
     */
    @GET("store/store_histroy_busy/{beginDate}/{endDate}/{storeId}")
    Observable<ServiceResult<Map<Integer, Integer>>> getBusyTimeInfo(@Path("beginDate") long startTime, @Path("endDate") long endTime,
            @Path("storeId") long storeId);

    /**
     * 根据扫门店描码条，进行开门操作
     *
     * @param storeNo 门店编号
     * @param userId  用户ID
     * @return 开门结果
     */
    @GET("store/open_door/{storeNo}/{userId}")
    Observable<ServiceResult<Boolean>> openDoor(@Path("storeNo") String storeNo, @Path("userId") Long userId);
}
