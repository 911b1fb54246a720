package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.message.ConsoleMessageInfoModel;
import com.veldavia.sports.models.message.ConsoleMessageModel;
import com.veldavia.sports.models.message.MaMessageIdsSaveModel;
import com.veldavia.sports.models.message.MessageAndActivityModel;
import com.veldavia.sports.models.message.SysMessageModel;
import com.veldavia.sports.models.message.SysMessageQueryModel;
import com.veldavia.sports.models.message.UserMobiDeviceModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 消息服务API定义
 */
public interface IMessageResource {
    /**
     * 获取系统消息列表以及系统活动最后时间以及未读情况
     *
     * @param userId 用户ID
     * @return 系统消息列表以及系统活动最后时间
     */
    @POST("msg/sys_msg_index/{userId}")
    Observable<ServiceResult<MessageAndActivityModel>> querySysMessageIndex(@Path("userId") Long userId);

    /**
     * 查询系统消息
     *
     * @param sysMessageQueryModel 查询参数对象
     * @return 系统消息列表
     */
    @POST("msg/sys_msg/query")
    Observable<ServiceResult<List<SysMessageModel>>> querySysMessageList(@Body SysMessageQueryModel sysMessageQueryModel);

    /**
     * 更新最新的消息通知Token
     *
     * @param userMobiDeviceModel 更新消息通知Token参数对象
     * @return true：更新成功， false：更新失败
     */
    @POST("msg/update_token")
    Observable<ServiceResult<Boolean>> updateMessageToken(@Body UserMobiDeviceModel userMobiDeviceModel);

    /**
     * 保存机器最新推送消息通知Id及接收时间
     *
     * @param maMessageIdsSaveModel 机器最新推送消息通知实体
     */
    @POST("msg/save_ma_msg_id")
    Observable<ServiceResult<Boolean>> saveMaMessageId(@Body MaMessageIdsSaveModel maMessageIdsSaveModel);

    /**
     * 获取最近一条消息通知
     *
     * @param userId 用户ID
     * @return 消息对象
     */
    @GET("msg/get_last/{userId}")
    Observable<ServiceResult<ConsoleMessageModel>> getLastWarningMessage(@Path("userId") long userId);

    /**
     * 获取最近一条消息通知以及系统通知
     *
     * @param userId 用户ID
     * @return 消息内容
     */
    @GET("msg/get_last_ex/{userId}")
    Observable<ServiceResult<ConsoleMessageInfoModel>> getLastWarningMessageEx(@Path("userId") long userId);

    /**
     * 测试消息推送
     *
     * @param msg 消息
     * @return 发送结果, 与实际推送结果无关
     */
    @GET("msg/test/{str}")
    Observable<ServiceResult<Boolean>> test(@Path("str") String msg);
}
