/*
 * Carries out the gift model by sending each query to the gift scheme resource. Each method gets a
 * call from the resource that RetrofitFactory provides, passing the search model. It then hands
 * that call, with the caller's TaskModel, to RetrofitFactory.request. No state is kept between
 * calls.
 */
package cn.com.mivaro.oneminsport.user.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.user.contract.IGiftContract

import com.veldavia.sports.models.gift_scheme.GiftSchemeModel
import com.veldavia.sports.models.gift_scheme.GiftSchemeSearchModel
import com.veldavia.sports.models.sports.SportsScoreGiftModel
import com.veldavia.sports.models.sports.SportsScoreGiftRecordModel
import com.veldavia.sports.resources.IGiftGiveSchemeResource

class GiftBiz : IGiftContract.IGiftModel {
    /**
     * Same two steps as the other methods: build the call for this query, then pass it with the
     * TaskModel to request.
     */
    override fun getGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<GiftSchemeModel>) {
        val getGiftCall = RetrofitFactory.getInstance().getResource(IGiftGiveSchemeResource::class.java).getGift(searchModel)
        RetrofitFactory.getInstance().request(getGiftCall, taskModel)
    }

    override fun querySportsScoreGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<MutableList<SportsScoreGiftModel>>) {
        val querySportsScoreGiftCall = RetrofitFactory.getInstance().getResource(IGiftGiveSchemeResource::class.java).querySportsScoreGift(searchModel)
        RetrofitFactory.getInstance().request(querySportsScoreGiftCall, taskModel)
    }

    override fun queryMySportsScoreGift(searchModel: GiftSchemeSearchModel, taskModel: TaskModel<MutableList<SportsScoreGiftRecordModel>>) {
        val queryMySportsScoreGiftCall = RetrofitFactory.getInstance().getResource(IGiftGiveSchemeResource::class.java).queryMySportsScoreGift(searchModel)
        RetrofitFactory.getInstance().request(queryMySportsScoreGiftCall, taskModel)
    }

}
