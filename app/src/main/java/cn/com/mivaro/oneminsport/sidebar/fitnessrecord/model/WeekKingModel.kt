/*
 * Fetches a stored sports rank record for a search model by building the querySportsRankRecord
 * observable from ISportsResource and handing it to RetrofitFactory.request with the caller's
 * TaskModel, which is the only way the result comes back.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.IWeekKingContract

import com.veldavia.sports.models.sports.SportsRankRecordSearchModel
import com.veldavia.sports.models.sports.SportsRankRecordStoreModel
import com.veldavia.sports.resources.ISportsResource

class WeekKingModel : IWeekKingContract.IWeekKingModel {
    override fun querySportsRankRecord(params: SportsRankRecordSearchModel, taskModel: TaskModel<SportsRankRecordStoreModel>) {
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsRankRecord(params)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
