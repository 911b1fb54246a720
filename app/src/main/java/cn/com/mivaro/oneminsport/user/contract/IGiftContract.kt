/*
 * Sets out the gift features as three layers: model, presenter and view. The model methods take a
 * search model plus a TaskModel for the result. The presenter has the same three queries without
 * the TaskModel. The view has one result callback per query plus progress hooks.
 */
package cn.com.mivaro.oneminsport.user.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel

interface IGiftContract {
    interface IGiftModel {
        /**
         * 获得礼物方案
         */
        fun getGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<GiftSchemeModel>)
        /**
         * 查询运动积分礼物
         */
        fun querySportsScoreGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<MutableList<SportsScoreGiftModel>>)
        /**
         * 查询我的礼物
         */
        fun queryMySportsScoreGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<MutableList<SportsScoreGiftRecordModel>>)
    }

    /**
     * Presenter-side entry points, one for each model query.
     */
    interface IGiftPresent {
        fun getGift(searchModel: GiftSchemeSearchModel)
        fun querySportsScoreGift(searchModel: GiftSchemeSearchModel)
        fun queryMySportsScoreGift(searchModel: GiftSchemeSearchModel)
    }

    /**
     * Results arrive here as plain List, while the model side uses MutableList.
     */
    interface IGiftView {
        fun onGetGift(data: GiftSchemeModel)
        fun onQuerySportsScoreGift(data: List<SportsScoreGiftModel>)
        fun onQueryMySportsScoreGift(data: List<SportsScoreGiftRecordModel>)
        fun showProgress()
        fun closeProgress()
    }
}
