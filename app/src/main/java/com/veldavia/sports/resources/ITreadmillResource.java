package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.sports.FreeRunRecordModel;
import com.veldavia.sports.models.sports.HeartbeatModel;
import com.veldavia.sports.models.sports.SportsRankQueryModel;
import com.veldavia.sports.models.sports.SportsRankRecordModel;
import com.veldavia.sports.models.treadmill.AdMediasModel;
import com.veldavia.sports.models.treadmill.AndroidHeartbeatModel;
import com.veldavia.sports.models.treadmill.DeviceNoModel;
import com.veldavia.sports.models.treadmill.LogFileModel;
import com.veldavia.sports.models.treadmill.RankingListModel;
import com.veldavia.sports.models.treadmill.SportsAchievementModel;
import com.veldavia.sports.models.treadmill.SportsPlanModel;
import com.veldavia.sports.models.treadmill.SportsTaskEndModel;
import com.veldavia.sports.models.treadmill.SportsTaskResultModel;
import com.veldavia.sports.models.treadmill.TaskBeginModel;
import com.veldavia.sports.models.treadmill.UserSportsInfoModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints for the treadmill device and its user. Each path is relative to the
 * configured base URL. Every Observable is cold: nothing is sent until subscription, and each
 * subscription, including a retry, sends the request again. Resubscribing to endTask, endFreeRun
 * or switchSportsPlan therefore repeats a state change on the server. Path values are matched to
 * their segments by name, converted with toString and URL-encoded. A null boxed argument such as
 * userId, planId or rankCount makes the request fail with an IllegalArgumentException instead of
 * being sent. The float difficulty is written as its Java text, so 2f becomes "2.0" and 1.5f
 * becomes "1.5" in beginTask's path. The HTTP verb is fixed by each annotation, not by what the
 * call does. queryAdUrls is a POST with no body, so an empty body is sent. checkout, beginTask and
 * reportUnlockSuccess are GETs even though they change state. Each verb must stay as declared to
 * match the server route.
 */
public interface ITreadmillResource {

    /**
     * 查询推送的广告媒体
     *
     * @return
     */
    @POST("treadmill/ads/{viewId}")
    Observable<ServiceResult<AdMediasModel>> queryAdUrls(@Path("viewId") String viewId);

    /**
     * 获取跑步机编号
     *
     * @param macAddr MAC地址
     * @return
     */
    @GET("treadmill/query_device_no/{macAddr}")
    Observable<ServiceResult<DeviceNoModel>> queryDeviceNo(@Path("macAddr") String macAddr);

    /**
     * 提交跑步机编号
     *
     * @param deviceNo
     * @return
     */
    @POST("treadmill/submit_device_no")
    Observable<ServiceResult<DeviceNoModel>> submitDeviceNo(@Body DeviceNoModel deviceNo);

    /**
     * (设备)查询用户信息
     *
     * @param deviceNo 设备号
     * @return
     */
    @GET("treadmill/user_info/{deviceNo}")
    Observable<ServiceResult<UserSportsInfoModel>> queryUserInfoByDeviceNo(@Path("deviceNo") String deviceNo);

    /**
     * (设备)检查跑步机运行状态
     *
     * @param deviceNo 设备号
     * @return
     */
    @GET("treadmill/check_running/{deviceNo}")
    Observable<ServiceResult<Boolean>> checkRunningStatus(@Path("deviceNo") String deviceNo);


    /**
     * 上报日志文件
     *
     * @param logFileModel 日志文件
     * @return
     */
    @POST("treadmill/log_file")
    Observable<ServiceResult<Boolean>> reportLogFile(@Body LogFileModel logFileModel);

    /**
     * 查询课程计划
     *
     * @param userId
     * @return
     */
    @GET("treadmill/querySportsPlan/{userId}")
    Observable<ServiceResult<SportsPlanModel>> querySportsPlan(@Path("userId") Long userId);


    /**
     * 查询课程计划列表
     *
     * @param userId
     * @return
     */
    @GET("treadmill/plans_list/{userId}")
    Observable<ServiceResult<List<SportsPlanModel>>> querySportsPlansList(@Path("userId") Long userId);


    /**
     * 切换计划
     *
     * @param userId
     * @param planId
     * @return
     */
    @POST("treadmill/switch_plan/{userId}/{planId}")
    Observable<ServiceResult<SportsPlanModel>> switchSportsPlan(@Path("userId") Long userId, @Path("planId") Long planId);

    /**
     * 查询成就统计
     *
     * @param userId 用户ID
     * @return
     */
    @GET("treadmill/achievement/{userId}")
    Observable<ServiceResult<SportsAchievementModel>> querySportsAchievement(@Path("userId") Long userId);

    /**
     * 排行榜
     *
     * @param userId       用户ID
     * @param rankTimeType 不同时间段的排行版
     * @param rankCount    排行数量
     * @return
     */
    @GET("treadmill/rankinglist/{userId}/{rankTimeType}/{rankCount}")
    Observable<ServiceResult<List<RankingListModel>>> queryRankingList(@Path("userId") Long userId, @Path("rankTimeType") Short rankTimeType, @Path("rankCount") Integer rankCount);

    /**
     * 排行榜二期
     *
     * @param model
     * @return
     */
    @POST("treadmill/rankinglist2")
    Observable<ServiceResult<SportsRankRecordModel>> queryRankingListV2(@Body SportsRankQueryModel model);

    /**
     * 开始课程
     *
     * @param userId 用户ID
     * @param taskId 课程ID
     * @return
     */
    @GET("treadmill/beginTask/{userId}/{taskId}/{difficult}")
    Observable<ServiceResult<TaskBeginModel>> beginTask(@Path("userId") Long userId, @Path("taskId") Long taskId, @Path("difficult") Float difficult);

    /**
     * 结束课程
     *
     * @param taskResult 课程结果
     * @return
     */
    @POST("treadmill/endTask")
    Observable<ServiceResult<SportsTaskResultModel>> endTask(@Body SportsTaskEndModel taskResult);

    /**
     * 上报跑步数据
     *
     * @param deviceNo 设备号
     * @param model    心跳数据
     * @return
     */
    @POST("treadmill/heartbeat/{deviceNo}")
    Observable<ServiceResult<Boolean>> reportSportsData(@Path("deviceNo") String deviceNo, @Body HeartbeatModel model);

    /**
     * 上报安卓后台跑步数据
     *
     * @param model 安卓后台心跳数据
     * @return
     */
    @POST("treadmill/and_heartbeat")
    Observable<ServiceResult<Boolean>> androidHeartbeat(@Body AndroidHeartbeatModel model);

    /**
     * 退出
     *
     * @param deviceNo 设备号
     * @return
     */
    @GET("treadmill/checkout/{deviceNo}")
    Observable<ServiceResult<Boolean>> checkout(@Path("deviceNo") String deviceNo);

    /**
     * 结束免费跑
     *
     * @param runRecordModel 记录
     * @return
     */
    @POST("treadmill/end_free_run")
    Observable<ServiceResult<FreeRunRecordModel>> endFreeRun(@Body FreeRunRecordModel runRecordModel);

    /**
     * 更新推送标识
     *
     * @param deviceNo 跑步机编号对象
     * @return
     */
    @POST("treadmill/update_token")
    Observable<ServiceResult<Boolean>> updatePushToken(@Body DeviceNoModel deviceNo);

    /**
     * 查询播放文本
     *
     * @param deviceNo 设备编号
     * @return
     */
    @GET("treadmill/query_text_speech/{deviceNo}")
    Observable<ServiceResult<String>> queryTextSpeech(@Path("deviceNo") String deviceNo);

    /**
     * 解锁成功上报
     * @param deviceNo 设备编号
     * @return
     */
    @GET("treadmill/unlock_success/{deviceNo}")
    Observable<ServiceResult<Boolean>> reportUnlockSuccess(@Path("deviceNo") String deviceNo);
}
