package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.sports.GenerateSportsRankRecordModel;
import com.veldavia.sports.models.sports.HeartbeatModel;
import com.veldavia.sports.models.sports.HelpVideoModel;
import com.veldavia.sports.models.sports.LastSportsStatModel;
import com.veldavia.sports.models.sports.SportsChartDataModel;
import com.veldavia.sports.models.sports.SportsRankQueryModel;
import com.veldavia.sports.models.sports.SportsRankRecordModel;
import com.veldavia.sports.models.sports.SportsRankRecordSearchModel;
import com.veldavia.sports.models.sports.SportsRankRecordStoreModel;
import com.veldavia.sports.models.sports.SportsRecordModel;
import com.veldavia.sports.models.sports.SportsRecordOrAlertModel;
import com.veldavia.sports.models.sports.SportsRecordSearchModel;
import com.veldavia.sports.models.sports.SportsScoreModel;
import com.veldavia.sports.models.sports.SportsStatAndOrderModel;
import com.veldavia.sports.models.sports.SportsStatQueryModel;
import com.veldavia.sports.models.sports.SportsStatisticsModel;
import com.veldavia.sports.models.sports.UserSportsAchievementModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 运动系统相关服务定义
 */
public interface ISportsResource {
    /**
     * 获取用户运动分
     *
     * @param userId 用户ID
     * @return 运动分信息
     */
    @GET("sports/sports_score/{userId}")
    Observable<ServiceResult<SportsScoreModel>> getSportsScore(@Path("userId") long userId);

    /**
     * 查询正在进行中的运动记录
     *
     * @param deviceNo 运动设备编号
     * @param userId   用户Id
     * @return 该设备上正在运动的运动记录
     */
    @GET("sports/cur_sports/{deviceNo}/{userId}")
    Observable<ServiceResult<List<SportsRecordModel>>> queryCurSportsRecord(@Path("deviceNo") String deviceNo, @Path("userId") long userId);

    /**
     * 查询正在运动记录或者运动警告信息
     *
     * @param deviceNo 运动设备编号
     * @param userId   用户Id
     * @return 该设备上正在运动的运动记录
     */
    @GET("sports/sports_info/{deviceNo}/{userId}")
    Observable<ServiceResult<SportsRecordOrAlertModel>> queryCurSportsOrAlert(@Path("deviceNo") String deviceNo, @Path("userId") long userId);

    /**
     * 开始运动
     *
     * @param deviceNo 运动柜机编号
     * @param userId   运动用户
     * @return 运动记录
     */
    @GET("sports/start/{deviceNo}/{userId}")
    Observable<ServiceResult<SportsRecordModel>> startSports(@Path("deviceNo") String deviceNo, @Path("userId") long userId);

    /**
     * 结束运动
     *
     * @param deviceNo 运动柜机编号
     * @param userId   运动用户
     * @return 运动记录
     */
    @GET("sports/end/{deviceNo}/{userId}")
    Observable<ServiceResult<SportsRecordModel>> endSports(@Path("deviceNo") String deviceNo, @Path("userId") long userId);

    /**
     * 查询运动设备的心跳信息
     *
     * @param deviceNo 运动柜机编号
     * @return 心跳信息
     */
    @GET("sports/heartbeat/{deviceNo}")
    Observable<ServiceResult<HeartbeatModel>> queryDeviceHeartbeat(@Path("deviceNo") String deviceNo);

    /**
     * 获取上一次运动统计以及其对应的订单信息
     *
     * @param orderFormNo 订单号
     * @return 上一次运动统计以及其对应的订单信息
     */
    @GET("sports/last_sports_stat/{orderFormNo}")
    Observable<ServiceResult<LastSportsStatModel>> queryLastSportsStat(@Path("orderFormNo") String orderFormNo);

    /**
     * 查询该用户在该天所有运动的统计总和以及该天的最新订单总费用
     *
     * @param orderFormNo 订单号
     * @return 上一次运动统计以及其对应的订单信息
     */
    @GET("sports/stat_and_order/{orderFormNo}")
    Observable<ServiceResult<SportsStatAndOrderModel>> querySportsStatAndOrder(@Path("orderFormNo") String orderFormNo);

    /**
     * 查询该用户在该天所有运动的统计总和以及该天的最新订单总费用
     *
     * @param orderFormNo 订单号
     * @return 上一次运动统计以及其对应的订单信息
     */
    @GET("sports/stat_and_order_ma/{orderFormNo}")
    Observable<ServiceResult<SportsStatAndOrderModel>> querySportsStatAndOrderMiniApp(@Path("orderFormNo") String orderFormNo);

    /**
     * 运动记录查询
     *
     * @param sportsRecordSearchModel 查询参数
     * @return 符合条件的运动记录
     */
    @POST("sports/query")
    Observable<ServiceResult<List<SportsRecordModel>>> querySportsRecords(@Body SportsRecordSearchModel sportsRecordSearchModel);

    /**
     * 运动统计
     *
     * @param sportsStatQueryModel 查询参数
     * @return 符合条件的运动记录
     */
    @POST("sports/stat")
    Observable<ServiceResult<List<SportsStatisticsModel>>> querySportsStatistics(@Body SportsStatQueryModel sportsStatQueryModel);

    /**
     * 通过id查找运动记录
     *
     * @param id 运动记录的id
     * @return 符合条件的运动记录
     */
    @GET("sports/get/{id}")
    Observable<ServiceResult<SportsRecordModel>> queryById(@Path("id") Long id);

    /**
     * 查询当周运动记录
     *
     * @param id            用户Id
     * @param weekStartTime 当周开始时间
     * @return 符合条件的运动记录
     */
    @GET("sports/query_achievement/{userId}/{weekstarttime}")
    Observable<ServiceResult<UserSportsAchievementModel>> querySportsAchievementForWeek(@Path("userId") long id, @Path("weekstarttime") long weekStartTime);
    /**
     * 查询运动记录对应的图标线数据
     *
     * @param id 运动记录的id
     * @return 运动记录图表数据
     */
    @GET("sports/chart_data/{id}")
    Observable<ServiceResult<SportsChartDataModel>> querySportsChartData(@Path("id") Long id);

    /**
     * 生成所有门店的运动记录
     *
     * @return 运动记录
     */
    @POST("sports/generate_sports_record")
    Observable<ServiceResult<Boolean>> generateSportsRecord(@Body GenerateSportsRankRecordModel generateSportsRankRecordModel);

    /**
     * 生成上周运动时长排行记录
     *
     * @return 运动记录
     */
    @POST("sports/generate_last_week_dis_rank_record")
    Observable<ServiceResult<Boolean>> generateLastWeekDurRankRecord();

    /**
     * 查询上周、本周运动分排名
     *
     * @param sportsRankQueryModel 查询参数
     * @return 排行榜记录
     */
    @POST("sports/rank")
    Observable<ServiceResult<SportsRankRecordModel>> querySportsRank(@Body SportsRankQueryModel sportsRankQueryModel);

    /**
     * 根据门店查询运动排行记录
     * @param sportsRankRecordSearchModel 查询条件
     * @return 门店
     */
    @POST("sports/query_sports_rank_record")
    Observable<ServiceResult<SportsRankRecordStoreModel>> querySportsRankRecord(@Body SportsRankRecordSearchModel sportsRankRecordSearchModel);

    /**
     * 更新运动视频帮助状态
     *
     * @param topics 帮助主题
     * @param userId 用户Id
     * @param status 帮助状态：1：显示；0：不再显示
     * @return 当前状态
     */
    @POST("sports/set_help/{topics}/{userId}/{status}")
    Observable<ServiceResult<Boolean>> updateSportsHelpStatus(@Path("topics") String topics, @Path("userId") Long userId, @Path("status") Short status);

    /**
     * 查询运动视频帮助
     *
     * @param topics 帮助主题
     * @param userId 用户Id
     * @return 当前状态
     */
    @POST("sports/set_help/{topics}/{userId}")
    Observable<ServiceResult<HelpVideoModel>> querySportsHelpStatus(@Path("topics") String topics, @Path("userId") Long userId);
}
