/*
 * Declares the account HTTP endpoints as a Retrofit service: temporary users, profile edits, phone
 * binding and changes, third-party login and binding, lookups by open id or union id, logout,
 * auto-login, real-name checks and body parameters. Retrofit generates the implementation at
 * runtime. It fills each {name} in the URL from the matching @Path argument and serializes each
 * @Body object with the configured converter. Every call returns an RxJava Observable that wraps
 * the reply in ServiceResult.
 */
package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.account.ModifyPhoneNumModel;
import com.veldavia.sports.models.account.UserInfoEditModel;
import com.veldavia.sports.models.login.AutoLoginModel;
import com.veldavia.sports.models.login.PhoneNumBindModel;
import com.veldavia.sports.models.login.ThirdPartyBindingModel;
import com.veldavia.sports.models.login.ThirdPartyLoginModel;
import com.veldavia.sports.models.login.ThirdPartyLoginResultModel;
import com.veldavia.sports.models.login.UserModel;
import com.veldavia.sports.models.login.WxMaUnionIDGetModel;
import com.veldavia.sports.models.report.BodyParamsModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IAccountResource {

    //创建临时用户
    @POST("cl/new_tmp_user/{clientType}")
    Observable<ServiceResult<UserModel>> createTempUser(
            @Path("clientType") int clientType,
            @Body UserModel user);

    //用户编辑
    @POST("cl/edit")
    Observable<ServiceResult<Boolean>> editUserInfo(@Body UserInfoEditModel model);

    //用户绑定
    @POST("cl/bind")
    Observable<ServiceResult<UserModel>> mobileBinding(@Body PhoneNumBindModel phoneNumBindModel);

    //根据openId查找用户关联信息
    @GET("cl/q/{type}/{openId}")
    Observable<ServiceResult<UserModel>> queryByOpenId(@Path("type") int thirdPartyType,
                                                       @Path("openId") String openId);

    //根据unionId查找用户关联信息
    @GET("cl/find_user_by_union_id/{unionId}")
    Observable<ServiceResult<UserModel>> findUserByUnionId(@Path("unionId") String unionId);
    
    //获取微信小程序用户Id
    @POST("cl/get_wx_uid")
    Observable<ServiceResult<String>> getWxMaUnionId(@Body WxMaUnionIDGetModel wxMaUnionIDGetModel);

    //注销
    @GET("cl/logout/{userId}")
    Observable<ServiceResult<Boolean>> logout(@Path("userId") Long userId);

    //检查自动登陆
    @POST("cl/auto_login")
    Observable<ServiceResult<UserModel>> autoLogin(@Body AutoLoginModel autoLoginModel);

    //第三方登陆
    @POST("cl/thrid_party_login")
    Observable<ServiceResult<ThirdPartyLoginResultModel>> thirdPartyLogin(@Body ThirdPartyLoginModel model);

    //删除第三方绑定信息
    @DELETE("cl/del_third_bind/{userId}/{bindType}")
    Observable<ServiceResult<Boolean>> deleteThirdBinding(
            @Path("userId") Long userId,
            @Path("bindType") String bindType);

    // 查询第三方绑定
    @GET("cl/query_third_bind/{userId}")
    Observable<ServiceResult<String>> queryThirdPartyBindings(@Path("userId") Long userId);

    // 创建第三方绑定
    @POST("cl/thrid_party_bind")
    Observable<ServiceResult<String>> createThirdBinding(@Body ThirdPartyBindingModel model);

    //真人验证
    @POST("cl/real_name_auth")
    Observable<ServiceResult<Short>> realNameAuth(@Body UserModel userModel);

    //修改用户身体信息
    @POST("cl/update_body_params")
    Observable<ServiceResult<Boolean>> updateBodyParams(@Body BodyParamsModel bodyParamsModel);

    //修改手机号码
    @POST("cl/modify_phone_num")
    Observable<ServiceResult<UserModel>> modifyPhoneNum(@Body ModifyPhoneNumModel modifyPhoneNumModel);
}
