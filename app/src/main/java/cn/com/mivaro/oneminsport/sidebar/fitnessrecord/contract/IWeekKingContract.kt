/*
 * Contract for the week-king ranking. The presenter takes a SportsRankRecordSearchModel. The model
 * answers through a TaskModel carrying a SportsRankRecordStoreModel. The view has a
 * showProgress/closeProgress pair and receives the result in onQuerySportsRankRecord.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.SportsRankRecordSearchModel
import com.veldavia.sports.models.sports.SportsRankRecordStoreModel

interface IWeekKingContract {
    interface IWeekKingModel{
        fun querySportsRankRecord(params:SportsRankRecordSearchModel, taskModel: TaskModel<SportsRankRecordStoreModel>)
    }
    interface IWeekKingView{
        fun showProgress()
        fun closeProgress()
        fun onQuerySportsRankRecord(data: SportsRankRecordStoreModel)
    }
    interface IWeekKingPresenter{
        fun querySportsRankRecord(params:SportsRankRecordSearchModel)
    }
}
