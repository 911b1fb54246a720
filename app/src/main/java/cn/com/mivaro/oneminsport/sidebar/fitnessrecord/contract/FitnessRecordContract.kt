/*
 * Contract for fitness statistics. The presenter's querySportsStatistics has isAll defaulting to
 * false, so callers may omit it. The model returns a mutable list of SportsStatisticsModel through
 * a TaskModel. The view offers two outputs: reFreshView, which takes statistics plus bottom text
 * labels, and showAllRecord.
 */
package cn.com.mivaro.oneminsport.sidebar.fitnessrecord.contract

import cn.com.mivaro.omsresource.TaskModel

import com.veldavia.sports.models.sports.SportsStatQueryModel
import com.veldavia.sports.models.sports.SportsStatisticsModel

interface FitnessRecordContract {
    interface IFitnessRecordModel{
        fun querySportsStatistics(sportsStatQueryModel:SportsStatQueryModel, taskModel: TaskModel<MutableList<SportsStatisticsModel>>)
    }
    interface IFitnessRecordView{
        fun reFreshView(sportsStatisticsModels: List<SportsStatisticsModel>,bottomTextList:List<String>)
        fun showAllRecord(sportsStatisticsModels: List<SportsStatisticsModel>)
    }
    interface IFitnessRecordPresenter{
        fun querySportsStatistics(sportsStatQueryModel: SportsStatQueryModel,isAll:Boolean = false)
    }
}
