package com.veldavia.sports.resources;

import cn.com.mivaro.common.service.ServiceResult;

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel;
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel;
import com.veldavia.sports.models.sports.SportsScoreGiftModel;
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 送吧赠送方案接口
 */
public interface IGiftGiveSchemeResource {
    /**
     * 查询创建出来的生效中的赠送方案
     *
     * @param giftSchemeSearchModel 查询参数
     * @return 查询结果
     */
    @POST("gift_give/list_gift")
    Observable<ServiceResult<GiftSchemeModel>> listGift(@Body GiftSchemeSearchModel giftSchemeSearchModel);

    /**
     * 领取赠送方案
     *
     * @param giftSchemeSearchModel 查询参数
     * @return 领取成功的方案
     */
    @POST("gift_give/get_gift")
    Observable<ServiceResult<GiftSchemeModel>> getGift(@Body GiftSchemeSearchModel giftSchemeSearchModel);

    /**
     * 查询运动分赠送列表
     *
     * @param giftSchemeSearchModel 查询参数
     * @return 赠送列表
     */
    @POST("gift_give/query_sports_score_gift")
    Observable<ServiceResult<List<SportsScoreGiftModel>>> querySportsScoreGift(@Body GiftSchemeSearchModel giftSchemeSearchModel);

    /**
     * 查询我的运动分赠送记录
     *
     * @param giftSchemeSearchModel 查询参数
     * @return 赠送记录列表
     */
    @POST("gift_give/query_my_sports_score_gift")
    Observable<ServiceResult<List<SportsScoreGiftRecordModel>>> queryMySportsScoreGift(@Body GiftSchemeSearchModel giftSchemeSearchModel);
}
