/*
 * Fetches sports statistics by asking ISportsResource for a querySportsStatistics observable and
 * passing it, with the caller's TaskModel, to the shared RetrofitFactory instance to run. Nothing
 * is returned, so the caller sees the outcome only through that TaskModel.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.model

import cn.com.mivaro.omsresource.RetrofitFactory
import cn.com.mivaro.omsresource.TaskModel
import cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract.FitnessRecordContract

import com.veldavia.sports.models.sports.SportsStatQueryModel
import com.veldavia.sports.models.sports.SportsStatisticsModel
import com.veldavia.sports.resources.ISportsResource

class FitnessRecordModel : FitnessRecordContract.IFitnessRecordModel {
    override fun querySportsStatistics(sportsStatQueryModel: SportsStatQueryModel, taskModel: TaskModel<MutableList<SportsStatisticsModel>>) {
        // The query model is passed on unchanged; any filtering such as statBy is left to it.
        val observable = RetrofitFactory.getInstance().getResource(ISportsResource::class.java).querySportsStatistics(sportsStatQueryModel)
        RetrofitFactory.getInstance().request(observable, taskModel)
    }
}
