/*
 * Fetches a sports ranking for the given query by building the querySportsRank observable from
 * ISportsResource and handing it to RetrofitFactory.request along with the caller's TaskModel. The
 * method returns nothing; the result arrives only through that TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.RankingContract

import com.veldavia.sports.models.sports.SportsRankQueryModel
import com.veldavia.sports.models.sports.SportsRankRecordModel
import com.veldavia.sports.resources.ISportsResource

class RankingModel : RankingContract.IRankingModel {
    override fun querySportsRank(params: SportsRankQueryModel, taskModel: TaskModel<SportsRankRecordModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsRank(params)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
