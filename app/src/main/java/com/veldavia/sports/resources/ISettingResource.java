package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.setting.ContactSettingModel;
import com.veldavia.sports.models.setting.SportRecordADModel;
import com.veldavia.sports.models.sports.FoodModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;

/**
 * 设置服务定义
 */
public interface ISettingResource {
    /**
     * 加载系统配置信息
     *
     * @return 系统配置信息
     */
    @GET("setting/sys_cfg")
    Observable<ServiceResult<Map<String, Object>>> queryMobiSysConfigs();

    /**
     * 获取联系人设置
     *
     * @return 设置信息
     */
    @GET("setting/about_us")
    Observable<ServiceResult<ContactSettingModel>> aboutUs();

    /**
     * 运动记录页面AD广告
     *
     * @return 运动记录页面AD广告
     */
    @GET("setting/sys_sp_rd_page_ad")
    Observable<ServiceResult<List<SportRecordADModel>>> querySportRecordAD();

    /**
     * 加载补充能量设置
     *
     * @return 补充能量设置
     */
    @GET("setting/foods_cfg")
    Observable<ServiceResult<List<FoodModel>>> queryFoodsSetting();
}
